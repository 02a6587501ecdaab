/*
 * Gives the tip screen a view model with no start-up work.
 */
package com.pelmedor.rekidpro.ui.tip

import com.syvanix.core.base.SyvanixViewModel

class TipViewModel: SyvanixViewModel() {

    override fun viewStart() {
    }

    override fun viewFirstStart() {
    }
}
