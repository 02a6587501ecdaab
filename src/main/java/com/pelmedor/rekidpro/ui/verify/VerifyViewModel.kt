/*
 * Handles SMS code verification over the network. An SMS is requested on each view start and
 * whenever resend is pressed. A four-character code is then sent for checking. A reply whose ok
 * field is "1" navigates to SplashActivity with clear-top. Any other reply, or a code that is
 * empty or not exactly four characters, opens the wrong-code dialog.
 */
package com.pelmedor.rekidpro.ui.verify

import com.syvanix.core.base.SyvanixOutput
import com.syvanix.core.base.SyvanixViewModel
import com.syvanix.core.custom.reactivex.NetworkObserver
import com.syvanix.core.utils.TextUtils
import com.syvanix.core.utils.dialog.Dialog
import com.syvanix.core.utils.navigation.ActivityNavigation
import com.syvanix.core.utils.networking.ServiceProvider
import com.pelmedor.rekidpro.R
import com.pelmedor.rekidpro.ui.splash.SplashActivity

class VerifyViewModel: SyvanixViewModel() {

    /**
     * The activity's text watcher keeps this in step with the field. It starts empty, so verify
     * shows the error until text is typed.
     */
    var code: String = ""

    override fun viewStart() {
        // Every call of viewStart requests a new SMS.
        sendSms()
    }

    fun sendSms() {
        val single = ServiceProvider<VerifyApi>().getSecureApi(VerifyApi::class.java).sendSms()
        // The success listener is empty, so a sent SMS changes nothing on screen.
        NetworkObserver<SyvanixOutput>().async().observe(single, this, NetworkObserver.SuccessListener { })
    }

    fun verify() {
        // Only length is checked, not content. For example, "12ab" passes, while "123" or "12345"
        // goes straight to the dialog with no request.
        if (TextUtils.isNotNullOrEmpty(code) && code.length == 4) {
            val single = ServiceProvider<VerifyApi>().getSecureApi(VerifyApi::class.java).verify(code)
            NetworkObserver<SyvanixOutput>().observe(single, this, NetworkObserver.SuccessListener { response ->
                if (response.ok == "1") {
                    activityNavigation.value = ActivityNavigation.Builder().setDestination(SplashActivity::class.java).setClearTop()
                } else {
                    showWrongCodeError()
                }
            })
        } else {
            showWrongCodeError()
        }
    }

    fun showWrongCodeError() {
        // This dialog is used both when the server rejects a code and when the local length check
        // fails.
        dialogStatus.value = Dialog.Builder()
            .setTitle(dataHelper.getString(R.string.all_error))
            .setText(dataHelper.getString(R.string.verify_wrong_code))
            .setPositiveText(dataHelper.getString(R.string.all_ok))
            .create()
    }

    override fun viewFirstStart() {
    }
}
