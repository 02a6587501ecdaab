/*
 * Shows a tip screen where the start button and the close menu item both set the view model's
 * backStatus flag to true, and no other screen logic is added.
 */
package com.pelmedor.rekidpro.ui.tip

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import com.syvanix.core.base.SyvanixActivity
import com.pelmedor.rekidpro.R

class TipActivity: SyvanixActivity<TipViewModel>() {

    override fun getViewModelClass(): Class<TipViewModel> = TipViewModel::class.java

    override fun onFirstStart() {
        // findViewById returns null for a view that is not inflated yet, so this relies on
        // onFirstStart running after onCreate has set the layout.
        findViewById<Button>(R.id.tipStartButton).setOnClickListener { viewModel.backStatus.value = true }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tip_activity)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.tip_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every item still reaches the base handler, including the close item.
        if (item.itemId == R.id.tip_close) {
            viewModel.backStatus.value = true
        }
        return super.onOptionsItemSelected(item)
    }

}
