/*
 * Performs the three server logins (phone and password, Facebook, LinkedIn) that LoginActivity
 * triggers. Each method builds a Single from LoginApi through ServiceProvider's secure API and
 * adds the device's unique id. It then observes the Single with NetworkObserver bound to this view
 * model and branches on result.getOk(). Outcomes reach the activity only through dialogStatus and
 * activityNavigation. The shared preference flags FACEBOOK_REVIEW and LINKEDIN_REVIEW are cleared
 * on a successful login and set by a social login whose account the server does not recognise.
 */
package com.pelmedor.rekidpro.ui.login;

import com.syvanix.core.base.list.SyvanixListViewModel;
import com.syvanix.core.custom.reactivex.NetworkObserver;
import com.syvanix.core.data.prefs.PreferenceHelper;
import com.syvanix.core.utils.DeviceInfoUtils;
import com.syvanix.core.utils.TextUtils;
import com.syvanix.core.utils.dialog.Dialog;
import com.syvanix.core.utils.navigation.ActivityNavigation;
import com.syvanix.core.utils.networking.ServiceProvider;
import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.service.push.CustomFirebaseInstanceIdService;
import com.pelmedor.rekidpro.ui.main.MainActivity;

import io.reactivex.Single;

public class LoginViewModel extends SyvanixListViewModel {

    /**
     * number is the 10-character phone text checked in the activity. It is sent as the username
     * field, and it is also stored with the credentials on success.
     */
    public void requestLogin(final String number, final String password) {
        Single<LoginOutput> loginOutputSingle = new ServiceProvider<LoginApi>().
                getSecureApi(LoginApi.class).login(number, password, DeviceInfoUtils.INSTANCE.getUniqueDeviceId());
        new NetworkObserver<LoginOutput>().
                observe(loginOutputSingle, this, new NetworkObserver.SuccessListener<LoginOutput>() {
                    @Override
                    public void onSuccess(LoginOutput result) {
                        // Code "3" is checked before the flag comparisons, so it always shows the
                        // tokenized error dialog.
                        if (result.getOk().equals("3")) {
                            showTokenizedErrorDialog();
                        } else if (result.getOk().equals(TextUtils.getOkFlag())) {
                            // The key and token from the server are saved together with the phone
                            // number, which becomes the stored user identifier on this path.
                            dataHelper.saveCredentials(result.getKey(), result.getToken(), number);
                            // Both review flags are reset, so a state left by an earlier
                            // unrecognised Facebook or LinkedIn login does not carry over to this
                            // session.
                            PreferenceHelper.getInstance().putBoolean("FACEBOOK_REVIEW", false);
                            PreferenceHelper.getInstance().putBoolean("LINKEDIN_REVIEW", false);
                            // Only the phone path sends the FCM token to the server after login.
                            CustomFirebaseInstanceIdService.sendRegistrationToServer(dataHelper.getFCMToken());
                            // setClearTop is requested so that MainActivity opens as the new top
                            // of the task instead of stacking above the login screens.
                            activityNavigation.setValue(new ActivityNavigation.Builder().setDestination(MainActivity.class).setClearTop());
                        } else if (result.getOk().equals(TextUtils.getNokFlag())) {
                            dialogStatus.setValue(new Dialog.Builder()
                                    .setTitle(dataHelper.getString(R.string.all_error))
                                    .setText(dataHelper.getString(R.string.login_error))
                                    .setPositiveText(dataHelper.getString(R.string.all_ok))
                                    .create());
                        } else {
                            // Any code that matches none of the cases above ends here and shows
                            // the session error dialog.
                            dialogStatus.setValue(new Dialog.Builder()
                                    .setTitle(dataHelper.getString(R.string.all_error))
                                    .setText(dataHelper.getString(R.string.login_session_error))
                                    .setPositiveText(dataHelper.getString(R.string.all_ok))
                                    .create());
                        }
                    }
                });
    }

    /**
     * Receives the profile data read in LoginActivity.setFacebookData. Only email, fid and the
     * device id go to the server; name and pictureUrl are used only when the account is
     * unrecognised.
     */
    public void attemptToFbLogin(final String fid, final String email,
                                 final String name, final String pictureUrl) {
        Single<LoginOutput> loginOutputSingle = new ServiceProvider<LoginApi>().
                getSecureApi(LoginApi.class).fbLogin(email, fid, DeviceInfoUtils.INSTANCE.getUniqueDeviceId());
        new NetworkObserver<LoginOutput>().
                observe(loginOutputSingle, this, new NetworkObserver.SuccessListener<LoginOutput>() {
                    @Override
                    public void onSuccess(LoginOutput result) {
                        // Unlike the phone path, success and failure are matched against the
                        // literal codes "1" and "2". Here "2" shows the session error, not the
                        // login error.
                        if (result.getOk().equals("3")) {
                            showTokenizedErrorDialog();
                        } else if (result.getOk().equals("1")) {
                            // The email, not a phone number, is saved as the identifier with the
                            // credentials.
                            dataHelper.saveCredentials(result.getKey(), result.getToken(), email);
                            PreferenceHelper.getInstance().putBoolean("FACEBOOK_REVIEW", false);
                            PreferenceHelper.getInstance().putBoolean("LINKEDIN_REVIEW", false);
                            activityNavigation.setValue(new ActivityNavigation.Builder().setDestination(MainActivity.class).setClearTop());
                        } else if (result.getOk().equals("2")) {
                            dialogStatus.setValue(new Dialog.Builder()
                                    .setTitle(dataHelper.getString(R.string.all_error))
                                    .setText(dataHelper.getString(R.string.login_session_error))
                                    .setPositiveText(dataHelper.getString(R.string.all_ok))
                                    .create());
                        } else {
                            // Unknown account: keep the Facebook data for review
                            PreferenceHelper.getInstance().putString("EMAIL", email);
                            // The Facebook id, full name and picture URL are stored under fixed
                            // keys, and FACEBOOK_REVIEW is set to true. The user is then sent to
                            // MainActivity even though no credentials were saved.
                            PreferenceHelper.getInstance().putString("FID", fid);
                            PreferenceHelper.getInstance().putString("NAME", name);
                            PreferenceHelper.getInstance().putString("PICTURE_URL", pictureUrl);
                            PreferenceHelper.getInstance().putBoolean("FACEBOOK_REVIEW", true);
                            activityNavigation.setValue(new ActivityNavigation.Builder().setDestination(MainActivity.class).setClearTop());
                        }
                    }
                });
    }

    /**
     * Same flow as attemptToFbLogin, but it sends lid to the server through liLogin.
     */
    public void attemptToLinkedLogin(final String lid, final String email,
                                     final String name, final String pictureUrl) {
        Single<LoginOutput> loginOutputSingle = new ServiceProvider<LoginApi>().
                getSecureApi(LoginApi.class).liLogin(email, lid, DeviceInfoUtils.INSTANCE.getUniqueDeviceId());
        new NetworkObserver<LoginOutput>().
                observe(loginOutputSingle, this, new NetworkObserver.SuccessListener<LoginOutput>() {
                    @Override
                    public void onSuccess(LoginOutput result) {
                        if (result.getOk().equals("3")) {
                            showTokenizedErrorDialog();
                        } else if (result.getOk().equals("1")) {
                            // The email is saved as the identifier. Both review flags are cleared,
                            // as on the other successful paths.
                            dataHelper.saveCredentials(result.getKey(), result.getToken(), email);
                            PreferenceHelper.getInstance().putBoolean("FACEBOOK_REVIEW", false);
                            PreferenceHelper.getInstance().putBoolean("LINKEDIN_REVIEW", false);
                            activityNavigation.setValue(new ActivityNavigation.Builder().setDestination(MainActivity.class).setClearTop());
                        } else if (result.getOk().equals("2")) {
                            dialogStatus.setValue(new Dialog.Builder()
                                    .setTitle(dataHelper.getString(R.string.all_error))
                                    .setText(dataHelper.getString(R.string.login_session_error))
                                    .setPositiveText(dataHelper.getString(R.string.all_ok))
                                    .create());
                        } else {
                            // Unknown account: keep the LinkedIn data for review
                            PreferenceHelper.getInstance().putString("EMAIL", email);
                            // Stores LID instead of FID and sets only LINKEDIN_REVIEW to true. The
                            // EMAIL, NAME and PICTURE_URL keys are shared with the Facebook path,
                            // so the later of the two writes wins.
                            PreferenceHelper.getInstance().putString("LID", lid);
                            PreferenceHelper.getInstance().putBoolean("LINKEDIN_REVIEW", true);
                            PreferenceHelper.getInstance().putString("PICTURE_URL", pictureUrl);
                            PreferenceHelper.getInstance().putString("NAME", name);
                            activityNavigation.setValue(new ActivityNavigation.Builder().setDestination(MainActivity.class).setClearTop());
                        }
                    }
                });
    }

    /**
     * Shared by all three logins for result code "3". It posts an error dialog with a single OK
     * button.
     */
    private void showTokenizedErrorDialog() {
        dialogStatus.setValue(new Dialog.Builder()
                .setTitle(dataHelper.getString(R.string.all_error))
                .setText(dataHelper.getString(R.string.login_tokenized_error))
                .setPositiveText(dataHelper.getString(R.string.all_ok))
                .create());
    }

    @Override
    public void viewFirstStart() {
    }

    @Override
    public void viewStart() {
    }
}
