/*
 * Registration form layout as six row-aligned lists of strings; unlike most answers here it has
 * setters, which store the list reference passed in as is, without copying it.
 */
package com.pelmedor.rekidpro.ui.register;

import com.syvanix.core.base.SyvanixOutput;

import java.util.List;

/**
 * The registration form: parallel lists indexed by row position.
 */
public class RegisterLayoutOutput extends SyvanixOutput {

    /**
     * Row i reads types.get(i), posts.get(i), values.get(i), values_.get(i), requireds.get(i) and
     * headers.get(i), so all six lists need at least i+1 entries.
     */
    private List<String> types;
    private List<String> posts;
    private List<String> values;
    private List<String> values_;
    /**
     * One text flag per row, not a boolean.
     */
    private List<String> requireds;
    private List<String> headers;

    public List<String> getTypes() {
        return types;
    }

    public void setTypes(List<String> types) {
        this.types = types;
    }

    public List<String> getPosts() {
        return posts;
    }

    public void setPosts(List<String> posts) {
        this.posts = posts;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

    public List<String> getValues_() {
        return values_;
    }

    public void setValues_(List<String> values_) {
        this.values_ = values_;
    }

    public List<String> getRequireds() {
        return requireds;
    }

    public void setRequireds(List<String> requireds) {
        this.requireds = requireds;
    }

    public List<String> getHeaders() {
        return headers;
    }

    public void setHeaders(List<String> headers) {
        this.headers = headers;
    }
}
