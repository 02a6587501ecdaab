/*
 * Holds the phone number typed on the phone screen and submits it for verification. sendPhoneNum
 * builds a verify call from the PhoneApi returned by ServiceProvider's getSecureApi and hands it
 * to NetworkObserver along with this view model. On success the listener either sets backStatus or
 * posts an error dialog through dialogStatus.
 */
package com.pelmedor.rekidpro.ui.phone

import com.syvanix.core.base.SyvanixOutput
import com.syvanix.core.base.SyvanixViewModel
import com.syvanix.core.custom.reactivex.NetworkObserver
import com.syvanix.core.utils.dialog.Dialog
import com.syvanix.core.utils.networking.ServiceProvider
import com.pelmedor.rekidpro.R

import io.reactivex.Single

class PhoneViewModel : SyvanixViewModel() {

    // Phone number
    var phoneNum = ""

    override fun viewFirstStart() {

    }

    override fun viewStart() {

    }

    // Send phone number
    fun sendPhoneNum() {
        val call: Single<SyvanixOutput> = ServiceProvider<PhoneApi>().getSecureApi(PhoneApi::class.java).verify(phoneNum)
        NetworkObserver<SyvanixOutput>().observe(call, this, object: NetworkObserver.SuccessListener<SyvanixOutput> {
            // Only an ok value exactly equal to the string "1" counts as accepted. Any other
            // value, such as "0" or an empty string, shows the error dialog.
            override fun onSuccess(output: SyvanixOutput) {
                // If phone number accepted, go back
                if (output.ok == "1") {
                    backStatus.value = true
                }
                // Else, show error
                else {
                    dialogStatus.value = Dialog.Builder()
                            .setTitle(dataHelper.getString(R.string.all_error))
                            .setText(dataHelper.getString(R.string.phone_error))
                            .setPositiveText(dataHelper.getString(R.string.all_ok))
                            .create()
                }
            }
        })
    }
}
