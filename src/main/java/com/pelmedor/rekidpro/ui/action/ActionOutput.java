package com.pelmedor.rekidpro.ui.action;

import com.syvanix.core.base.SyvanixOutput;

/**
 * Answer of new/check/: the remaining free post count and whether the membership is active ("1").
 */
public class ActionOutput extends SyvanixOutput {
    private String free;
    private String active;

    public String getFree() {
        return free;
    }

    public String getActive() {
        return active;
    }
}
