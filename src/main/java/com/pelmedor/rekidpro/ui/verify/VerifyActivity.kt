/*
 * Runs the SMS code entry screen. Each edit of the code field is copied into the view model, and
 * the verify, resend and change-number buttons call the view model or post a navigation request
 * toward PhoneActivity. The view model then decides whether to check the code, show an error or
 * move on.
 */
package com.pelmedor.rekidpro.ui.verify

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import com.syvanix.core.base.SyvanixActivity
import com.syvanix.core.utils.navigation.ActivityNavigation
import com.pelmedor.rekidpro.R
import com.pelmedor.rekidpro.ui.phone.PhoneActivity

class VerifyActivity : SyvanixActivity<VerifyViewModel>() {


    override fun getViewModelClass(): Class<VerifyViewModel> = VerifyViewModel::class.java

    override fun onFirstStart() {
        // The title is set only in the first-start hook, not on every onCreate.
        changeTitle(dataHelper.getString(R.string.verify_title))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.verify_activity)

        findViewById<Button>(R.id.verifyButton).setOnClickListener { viewModel.verify() }
        // This only posts a navigation builder to the view model, so the activity does not start
        // PhoneActivity directly.
        findViewById<Button>(R.id.verifyUpdateButton).setOnClickListener { viewModel.activityNavigation.value = ActivityNavigation.Builder().setDestination(PhoneActivity::class.java) }
        findViewById<Button>(R.id.verifyResendButton).setOnClickListener { viewModel.sendSms() }

        findViewById<EditText>(R.id.verifyCodeEdit).addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The full current text is copied on every change, so code stays equal to the
                // field, including an empty string once the field is cleared.
                viewModel.code = s.toString()
            }

        })

    }


}
