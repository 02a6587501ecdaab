/*
 * Supplies MenuActivity with the user data and performs logout over the secure API service.
 * viewStart requests the menu and publishes each successful response to userInfo, which the
 * activity observes to build its list. sendLogoutRequest is called from the logout dialog and, on
 * success, resets local state and sends the app back to the splash screen through
 * activityNavigation.
 */
package com.pelmedor.rekidpro.ui.menu;

import android.arch.lifecycle.MutableLiveData;

import com.syvanix.core.base.SyvanixOutput;
import com.syvanix.core.base.list.SyvanixListViewModel;
import com.syvanix.core.custom.reactivex.NetworkObserver;
import com.syvanix.core.utils.TextUtils;
import com.syvanix.core.utils.navigation.ActivityNavigation;
import com.syvanix.core.utils.networking.ServiceProvider;
import com.pelmedor.rekidpro.ui.splash.SplashActivity;

import io.reactivex.Single;

public class MenuViewModel extends SyvanixListViewModel {

    public MutableLiveData<MenuOutput> userInfo = new MutableLiveData<>();

    public void sendLogoutRequest() {
        MenuApi api = new ServiceProvider<MenuApi>().getSecureApi(MenuApi.class);
        Single<SyvanixOutput> logout = api.logout();
        new NetworkObserver<SyvanixOutput>().observe(logout, this, new NetworkObserver.SuccessListener<SyvanixOutput>() {
            @Override
            public void onSuccess(SyvanixOutput response) {
                // Any response other than the ok flag leaves the user logged in and the screen
                // unchanged.
                if (response.getOk().equals(TextUtils.getOkFlag())) {

                    dataHelper.clearCredentials();
                    dataHelper.saveOpened(true);
                    dataHelper.preferences().putBoolean("TIP_SHOWED", true);

                    // The preferences are written before navigating, so SplashActivity starts with
                    // the credentials already cleared.
                    activityNavigation.setValue(new ActivityNavigation.Builder()
                            .setClearTop()
                            .setDestination(SplashActivity.class));
                }
            }
        });
    }

    @Override
    public void viewFirstStart() {}

    @Override
    public void viewStart() {
        MenuApi api = new ServiceProvider<MenuApi>().getSecureApi(MenuApi.class);
        Single<MenuOutput> menuSingle = api.getMenu();
        new NetworkObserver<MenuOutput>().observe(menuSingle, this, new NetworkObserver.SuccessListener<MenuOutput>() {
            @Override
            public void onSuccess(MenuOutput response) {
                // Each response replaces the previous value, and the activity rebuilds its adapter
                // on every change.
                userInfo.setValue(response);
            }
        });
    }
}
