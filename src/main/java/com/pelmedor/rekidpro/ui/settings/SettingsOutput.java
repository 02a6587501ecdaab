package com.pelmedor.rekidpro.ui.settings;

import com.syvanix.core.base.SyvanixOutput;

import java.util.List;

/**
 * Answer of settings/: one "1" or "0" flag per settings row, in row order.
 */
public class SettingsOutput extends SyvanixOutput {

    private List<String> values;

    public List<String> getValues() {
        return values;
    }
}
