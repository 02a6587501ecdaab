/*
 * Shows one image, loaded from a URL, in a zoomable ZoomageView. The URL arrives as a PhotoParam
 * in the view model's extra. It is loaded in onFirstStart, where the header title is also cleared.
 * The close item in the options menu sets backStatus to true.
 */
package com.pelmedor.rekidpro.ui.photo

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import com.syvanix.core.base.SyvanixActivity
import com.jsibbold.zoomage.ZoomageView
import com.pelmedor.rekidpro.R

class PhotoActivity : SyvanixActivity<PhotoViewModel>() {

    override fun getViewModelClass(): Class<PhotoViewModel> {
        return PhotoViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.photo_activity)
    }

    override fun onFirstStart() {
        // Get the param
        val param = viewModel.extra as PhotoParam

        // Set the image
        dataHelper.loadImageFromUrl(this, findViewById<ZoomageView>(R.id.photoImage), param.imgUrl)

        changeTitle("")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.photo_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Only the register_close item sets backStatus. Every item still goes to super, and super's
     * result is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Back status
        if (item.itemId == R.id.register_close) {
            viewModel.backStatus.value = true
        }
        return super.onOptionsItemSelected(item)
    }
}
