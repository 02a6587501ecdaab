/*
 * Sends the sign-in profile to the backend login endpoint and acts on the returned status.
 * attemptToLinkedLogin builds the request and subscribes through NetworkObserver. In the success
 * callback it either stores credentials, shows one of two error dialogs, or saves the profile
 * fields to preferences. Navigation and dialogs go out through the activityNavigation and
 * dialogStatus values inherited from the base view model.
 */
package com.pelmedor.rekidpro.ui.linkedin;

import com.syvanix.core.base.SyvanixViewModel;
import com.syvanix.core.custom.reactivex.NetworkObserver;
import com.syvanix.core.data.prefs.PreferenceHelper;
import com.syvanix.core.utils.DeviceInfoUtils;
import com.syvanix.core.utils.dialog.Dialog;
import com.syvanix.core.utils.navigation.ActivityNavigation;
import com.syvanix.core.utils.networking.ServiceProvider;
import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.login.LoginApi;
import com.pelmedor.rekidpro.ui.login.LoginOutput;
import com.pelmedor.rekidpro.ui.main.MainActivity;

import io.reactivex.Single;

public class LinkedinViewModel extends SyvanixViewModel {
    @Override
    public void viewFirstStart() {

    }

    @Override
    public void viewStart() {

    }

    public void attemptToLinkedLogin(String lid, String email, String name, String pictureUrl) {
        // liLogin takes the email before lid, the reverse of this method's parameter order, plus
        // the device id from DeviceInfoUtils.
        Single<LoginOutput> single = new ServiceProvider<LoginApi>().getSecureApi(LoginApi.class).liLogin(email,
                lid, DeviceInfoUtils.INSTANCE.getUniqueDeviceId());
        NetworkObserver<LoginOutput> observer = new NetworkObserver<>();
        observer.observe(single, this, new NetworkObserver.SuccessListener<LoginOutput>() {
            @Override
            public void onSuccess(LoginOutput output) {
                // Status "3" shows the tokenized-error dialog; status "1" is a completed login.
                if (output.getOk().equals("3")) {
                    showTokenizedErrorDialog();
                } else if (output.getOk().equals("1")) {
                    // Stores the key, token and email as credentials, then resets both review
                    // flags to false before navigating.
                    dataHelper.saveCredentials(output.getKey(),
                            output.getToken(),
                            email);
                    PreferenceHelper.getInstance().putBoolean("FACEBOOK_REVIEW", false);
                    PreferenceHelper.getInstance().putBoolean("LINKEDIN_REVIEW", false);
                    // Opens the main screen with the builder's clear-top option set.
                    activityNavigation.setValue(new ActivityNavigation.Builder()
                            .setDestination(MainActivity.class)
                            .setClearTop());
                } else if (output.getOk().equals("2")) {
                    // Status "2" shows the session-error dialog and does not navigate.
                    dialogStatus.setValue(new Dialog.Builder()
                            .setTitle(dataHelper.getString(R.string.all_error))
                            .setText(dataHelper.getString(R.string.login_session_error))
                            .setPositiveText(dataHelper.getString(R.string.all_ok))
                            .create());
                } else {
                    // For any other status, the profile fields are saved to preferences with
                    // LINKEDIN_REVIEW set to true, and the main screen opens the same way as after
                    // a completed login.
                    PreferenceHelper.getInstance().putString("EMAIL", email);
                    PreferenceHelper.getInstance().putString("LID", lid);
                    PreferenceHelper.getInstance().putBoolean("LINKEDIN_REVIEW", true);
                    PreferenceHelper.getInstance().putString("PICTURE_URL", pictureUrl);
                    PreferenceHelper.getInstance().putString("NAME", name);
                    activityNavigation.setValue(new ActivityNavigation.Builder()
                            .setDestination(MainActivity.class)
                            .setClearTop());
                }
            }
        });
    }

    /**
     * Dialog for status "3"; it differs from the status "2" dialog only in its message text.
     */
    private void showTokenizedErrorDialog() {
        dialogStatus.setValue(new Dialog.Builder()
                .setTitle(dataHelper.getString(R.string.all_error))
                .setText(dataHelper.getString(R.string.login_tokenized_error))
                .setPositiveText(dataHelper.getString(R.string.all_ok))
                .create());
    }
}
