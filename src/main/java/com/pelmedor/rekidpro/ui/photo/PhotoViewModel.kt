/*
 * Placeholder view model for the photo screen; both lifecycle hooks are empty.
 */
package com.pelmedor.rekidpro.ui.photo

import com.syvanix.core.base.SyvanixViewModel

class PhotoViewModel : SyvanixViewModel() {

    override fun viewFirstStart() {

    }

    override fun viewStart() {

    }
}
