/*
 * Holds the choose response as three parallel string lists of ids, titles and images, meant to be
 * read by the same index. ChooseActivity indexes data_images by row number and skips rows past its
 * end.
 */
package com.pelmedor.rekidpro.ui.choose;

import com.syvanix.core.base.SyvanixOutput;

import java.util.List;

public class ChooseOutput extends SyvanixOutput {
    private List<String> data_ids;
    private List<String> data_titles;
    /**
     * The list may be shorter than the choices or null; ChooseActivity only reads it when its
     * output is set.
     */
    private List<String> data_images;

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

    public List<String> getData_images() {
        return data_images;
    }

    public void setData_images(List<String> data_images) {
        this.data_images = data_images;
    }
}
