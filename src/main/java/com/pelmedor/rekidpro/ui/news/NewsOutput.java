/*
 * Holds the news response as four parallel string lists of ids, titles, times and image addresses,
 * in which one index across all four lists describes one news item. NewsFragment treats index 0 as
 * the header item and the later indexes as rows, so the lists must stay equal in length and in the
 * same order.
 */
package com.pelmedor.rekidpro.ui.news;

import com.syvanix.core.base.SyvanixOutput;

import java.util.List;

public class NewsOutput extends SyvanixOutput {

    /**
     * Ids are also the count source: NewsFragment sizes the list from this field alone.
     */
    private List<String> data_ids;
    private List<String> data_titles;
    private List<String> data_times;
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

    public List<String> getData_times() {
        return data_times;
    }

    public void setData_times(List<String> data_times) {
        this.data_times = data_times;
    }

    public List<String> getData_images() {
        return data_images;
    }

    public void setData_images(List<String> data_images) {
        this.data_images = data_images;
    }
}
