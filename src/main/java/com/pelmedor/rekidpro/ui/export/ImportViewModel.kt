/*
 * View model with no start-up work: both lifecycle hooks are empty.
 */
package com.pelmedor.rekidpro.ui.export

import com.syvanix.core.base.SyvanixViewModel

class ImportViewModel : SyvanixViewModel() {
    override fun viewStart() {}
    override fun viewFirstStart() {}
}
