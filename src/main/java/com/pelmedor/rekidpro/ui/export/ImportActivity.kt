/*
 * Screen that passes typed text on to CreateActivity. onCreate sets the layout. onFirstStart shows
 * the back button, sets the title and attaches the button listener. The listener looks the field
 * up on each tap, so it reads the text as it is at that moment.
 */
package com.pelmedor.rekidpro.ui.export

import android.os.Bundle
import android.widget.Button
import android.widget.EditText

import com.syvanix.core.base.SyvanixActivity
import com.syvanix.core.utils.TextUtils
import com.syvanix.core.utils.navigation.ActivityNavigation
import com.pelmedor.rekidpro.R
import com.pelmedor.rekidpro.ui.create.CreateActivity
import com.pelmedor.rekidpro.ui.create.CreateParam

class ImportActivity : SyvanixActivity<ImportViewModel>() {

    override fun getViewModelClass(): Class<ImportViewModel> = ImportViewModel::class.java

    override fun onFirstStart() {
        setBackButtonVisibility(true)
        changeTitle(dataHelper.getString(R.string.import_title))

        findViewById<Button>(R.id.exportButton).setOnClickListener { _ ->
            val textParam = if (!TextUtils.isEmpty(findViewById<EditText>(R.id.exportEdit).text.toString())) {
                findViewById<EditText>(R.id.exportEdit).text.toString()
            } else {
                ""
            }
            val createParam = CreateParam(dataHelper.getString(R.string.import_new_ad), CreateParam.Type.AD, "", "0", textParam)
            // The navigation request goes through the view model's activityNavigation, with the
            // CreateParam as its extra.
            viewModel.activityNavigation.value = ActivityNavigation.Builder().setDestination(CreateActivity::class.java).setExtra(createParam)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.import_activity)
	}
}
