package com.pelmedor.rekidpro.ui.create;

import com.syvanix.core.base.SyvanixOutput;

import java.util.List;

/**
 * Form structure of new/structure/: one row per header, with the cell types, titles, stored values
 * and picker options in the same shape. images is ';'-joined with a trailing ';'.
 */
public class CreateOutput extends SyvanixOutput {
    private List<String> headers;
    private List<List<String>> types;
    private List<List<String>> titles;
    private List<List<String>> values;
    private List<List<String>> values_;
    private List<List<List<String>>> pickerdata;
    private String images;

    public List<String> getHeaders() {
        return headers;
    }

    public List<List<String>> getTypes() {
        return types;
    }

    public List<List<String>> getTitles() {
        return titles;
    }

    public List<List<String>> getValues() {
        return values;
    }

    public List<List<String>> getValues_() {
        return values_;
    }

    public List<List<List<String>>> getPickerdata() {
        return pickerdata;
    }

    public String getImages() {
        return images;
    }
}
