package com.pelmedor.rekidpro.ui.update;

import com.syvanix.core.base.SyvanixOutput;

import java.util.List;

/**
 * Answer of register/update/structure/. The lists are parallel, one entry per form row: its
 * header, row type, choose type (posts), current value and, for choose rows, the value's label
 * (values_).
 */
public class UpdateLayoutOutput extends SyvanixOutput {

    private List<String> headers;
    private List<String> types;
    private List<String> posts;
    private List<String> values;
    private List<String> values_;

    public List<String> getHeaders() {
        return headers;
    }

    public List<String> getTypes() {
        return types;
    }

    public List<String> getPosts() {
        return posts;
    }

    public List<String> getValues() {
        return values;
    }

    public List<String> getValues_() {
        return values_;
    }
}
