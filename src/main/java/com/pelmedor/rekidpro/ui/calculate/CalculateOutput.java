/*
 * Holds two string lists, titles and subtitles, on top of whatever SyvanixOutput carries, read and
 * written through plain accessors.
 */
package com.pelmedor.rekidpro.ui.calculate;

import com.syvanix.core.base.SyvanixOutput;

import java.util.List;

public class CalculateOutput extends SyvanixOutput {

    private List<String> data_titles;
    private List<String> data_subtitles;

    public List<String> getData_titles() {
        return data_titles;
    }

    public void setData_titles(List<String> data_titles) {
        this.data_titles = data_titles;
    }

    public List<String> getData_subtitles() {
        return data_subtitles;
    }

    public void setData_subtitles(List<String> data_subtitles) {
        this.data_subtitles = data_subtitles;
    }
}
