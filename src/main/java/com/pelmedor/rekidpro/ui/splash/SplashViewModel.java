/*
 * Decides where the splash screen goes. It fetches the latest build number without credentials and
 * compares it with the build number in the code. The result is published either as a dialog
 * through dialogStatus or as a navigation through activityNavigation. Both dialogs can't be
 * cancelled, so the only way out is the OK button, which runs the callback supplied by the
 * activity.
 */
package com.pelmedor.rekidpro.ui.splash;

import com.syvanix.core.base.SyvanixViewModel;
import com.syvanix.core.custom.reactivex.NetworkObserver;
import com.syvanix.core.utils.TextUtils;
import com.syvanix.core.utils.dialog.Dialog;
import com.syvanix.core.utils.dialog.DialogClickEvent;
import com.syvanix.core.utils.navigation.ActivityNavigation;
import com.syvanix.core.utils.networking.ServiceProvider;
import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.login.LoginActivity;
import com.pelmedor.rekidpro.ui.main.MainActivity;

import io.reactivex.Single;

public class SplashViewModel extends SyvanixViewModel {

    /**
     * The two callbacks are kept and only called when the user presses OK in the matching dialog.
     * They are never called directly from the network result.
     */
    public void checkAppVersion(final UpdatePopupCallback callback, final NetworkErrorCallback networkErrorCallback) {
        SplashApi api = new ServiceProvider<SplashApi>().getEmptyCredentialsApi(SplashApi.class);
        Single<SplashOutput> single = api.getVersion("android");
        new NetworkObserver<SplashOutput>().observe(single, this, false, new NetworkObserver.SuccessListener<SplashOutput>() {
            @Override
            public void onSuccess(SplashOutput output) {
                // Worked cases: a build of "37" or "38" passes 38 >= build and redirects. "39"
                // shows the update popup, as does a null or empty build, because the first check
                // fails. "abc" throws while parsing and lands in the catch.
                try {
                    // 38 is this app's build number
                    if (TextUtils.isNotNullOrEmpty(output.getBuild()) && 38 >= Integer.parseInt(output.getBuild()))
                        findRedirection();
                    else
                        showUpdatePopup(callback);
                } catch (NumberFormatException e) {
                    // A build string that isn't a number is treated like a failed request.
                    showNetworkError(networkErrorCallback);
                }
            }
        }, new NetworkObserver.FailureListener() {
            @Override
            public void onFailed() {
                // A transport or server failure shows the same dialog as an unparsable build.
                showNetworkError(networkErrorCallback);
            }
        });
    }

    /**
     * The dialog can't be dismissed without OK, so the activity's network error callback always
     * decides what happens next.
     */
    private void showNetworkError(final NetworkErrorCallback callback) {
        Dialog dialog = new Dialog.Builder()
                .setTitle(dataHelper.getString(R.string.all_error))
                .setText(dataHelper.getString(R.string.all_network_error))
                .setCancelable(false)
                .setPositiveText(dataHelper.getString(R.string.all_ok))
                .setPositiveClickEvent(new DialogClickEvent() {
                    @Override
                    public void onClick() {
                        callback.onOkClicked();
                    }
                }).create();
        dialogStatus.setValue(dialog);
    }

    /**
     * Same dialog shape as the network error dialog, but with warning texts and the update
     * callback behind OK.
     */
    private void showUpdatePopup(final UpdatePopupCallback callback) {
        Dialog dialog = new Dialog.Builder()
                .setTitle(dataHelper.getString(R.string.all_warning))
                .setText(dataHelper.getString(R.string.splash_update_popup))
                .setCancelable(false)
                .setPositiveText(dataHelper.getString(R.string.all_ok))
                .setPositiveClickEvent(new DialogClickEvent() {
                    @Override
                    public void onClick() {
                        callback.onOkClicked();
                    }
                }).create();
        dialogStatus.setValue(dialog);
    }

    /**
     * Only reached when the server build is not newer. Logged-in users go to MainActivity and
     * everyone else goes to LoginActivity. Both navigations are built with setFinishCaller.
     */
    private void findRedirection() {
        if (dataHelper.isLoggedIn()) {
            activityNavigation.setValue(new ActivityNavigation.Builder()
                    .setDestination(MainActivity.class)
                    .setFinishCaller());
        } else {
            activityNavigation.setValue(new ActivityNavigation.Builder()
                    .setDestination(LoginActivity.class)
                    .setFinishCaller());
        }
    }

    /**
     * Nothing runs here; the version check is started by the activity's onFirstStart.
     */
    @Override
    public void viewStart() {

    }

    @Override
    public void viewFirstStart() {

    }

    /**
     * Separate from NetworkErrorCallback so the activity can give each dialog's OK button its own
     * action.
     */
    public interface UpdatePopupCallback {
        void onOkClicked();
    }

    public interface NetworkErrorCallback {
        void onOkClicked();
    }
}
