/*
 * Placeholder view model for the landing screen; both lifecycle hooks are empty.
 */
package com.pelmedor.rekidpro.ui.landing

import com.syvanix.core.base.SyvanixViewModel

class LandingViewModel : SyvanixViewModel() {

    override fun viewFirstStart() {

    }

    override fun viewStart() {

    }
}
