/*
 * Carries the build value from the splash answer beside the inherited ok flag.
 */
package com.pelmedor.rekidpro.ui.splash;

import com.syvanix.core.base.SyvanixOutput;

public class SplashOutput extends SyvanixOutput {
    private String build;

    public String getBuild() {
        return build;
    }
}
