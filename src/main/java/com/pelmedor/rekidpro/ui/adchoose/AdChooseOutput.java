/*
 * Response model for the choose request. Besides the fields of SyvanixOutput, it holds lists of
 * choice ids, titles and images, with the images left untyped. Plain getters and setters expose
 * each list, and nothing here checks that the lists have matching lengths.
 */
package com.pelmedor.rekidpro.ui.adchoose;

import com.syvanix.core.base.SyvanixOutput;

import java.util.List;

public class AdChooseOutput extends SyvanixOutput {
    private List<String> data_ids;
    private List<String> data_titles;
    private List<?> data_images;

    public List<String> getData_ids() {
        return data_ids;
    }

    public void setData_ids(List<String> data_ids) {
        this.data_ids = data_ids;
    }

    public List<String> getData_titles() {
        return data_titles;
    }

    public void setData_titles(List<String> data_titles) {
        this.data_titles = data_titles;
    }

    public List<?> getData_images() {
        return data_images;
    }

    public void setData_images(List<?> data_images) {
        this.data_images = data_images;
    }
}
