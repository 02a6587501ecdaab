/*
 * Screen where the user types a phone number and saves it. Each text change copies the field's
 * rawText into PhoneViewModel.phoneNum, so the view model holds the latest input when the save
 * button calls sendPhoneNum. The back button is shown and the header title is set from the
 * phone_title string.
 */
package com.pelmedor.rekidpro.ui.phone

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button

import com.syvanix.core.base.SyvanixActivity
import com.pelmedor.rekidpro.R
import com.santalu.widget.MaskEditText

class PhoneActivity : SyvanixActivity<PhoneViewModel>() {

    override fun getViewModelClass(): Class<PhoneViewModel> {
        return PhoneViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.phone_activity)
    }

    override fun onFirstStart() {
        // Change header title
        changeTitle(dataHelper.getString(R.string.phone_title))

        // Set on text change listener
        findViewById<MaskEditText>(R.id.phoneEdit).addTextChangedListener(object : TextWatcher {
            // Reads rawText from the view instead of using s, because s holds the masked text with
            // its formatting characters.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.phoneNum = findViewById<MaskEditText>(R.id.phoneEdit).rawText.toString()
            }

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })

        // Set back button visibility
        setBackButtonVisibility(true)

        // Set on save button click listener
        findViewById<Button>(R.id.phoneSaveButton).setOnClickListener { viewModel.sendPhoneNum() }
    }
}
