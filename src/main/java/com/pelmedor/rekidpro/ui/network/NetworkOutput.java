package com.pelmedor.rekidpro.ui.network;

import com.syvanix.core.base.SyvanixOutput;

import java.util.List;

/**
 * Answer of choose/?p=companies&mycom=1: the companies as parallel id, title and logo lists.
 */
public class NetworkOutput extends SyvanixOutput {
    private List<String> data_ids;
    private List<String> data_titles;
    private List<String> data_images;

    public List<String> getData_ids() {
        return data_ids;
    }

    public List<String> getData_titles() {
        return data_titles;
    }

    public List<String> getData_images() {
        return data_images;
    }
}
