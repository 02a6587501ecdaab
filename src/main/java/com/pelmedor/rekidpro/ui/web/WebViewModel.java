/*
 * View model for WebActivity with empty hooks; the screen reads everything from its WebParam
 * extra.
 */
package com.pelmedor.rekidpro.ui.web;

import com.syvanix.core.base.SyvanixViewModel;

public class WebViewModel extends SyvanixViewModel {

    @Override
    public void viewStart() {

    }

    @Override
    public void viewFirstStart() {

    }
}
