/*
 * Response data holder extending SyvanixOutput, with three string lists and one expid string. Each
 * field has a plain getter and setter with no checks. The setters keep the passed list reference,
 * so caller and holder share the same list instance.
 */
package com.pelmedor.rekidpro.ui.filter;

import com.syvanix.core.base.SyvanixOutput;

import java.util.List;

public class FilterOutput extends SyvanixOutput {
    private List<String> data_ids;
    private List<String> data_titles;
    private List<String> data_images;
    private String expid;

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

    /**
     * Declared as a wildcard list, so callers can read its elements only as Object unless they
     * cast.
     */
    public List<?> getData_images() {
        return data_images;
    }

    public void setData_images(List<String> data_images) {
        this.data_images = data_images;
    }

    public String getExpid() {
        return expid;
    }

    public void setExpid(String expid) {
        this.expid = expid;
    }
}
