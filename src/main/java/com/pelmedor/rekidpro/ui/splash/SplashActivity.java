/*
 * Shows the splash layout and, on first start, waits half a second before asking SplashViewModel
 * to compare the installed build with the latest one reported by the server. The activity only
 * decides what the two OK buttons do. On the update popup, OK opens the store link in a browser
 * and closes the splash. On the network error dialog, OK just closes it.
 */
package com.pelmedor.rekidpro.ui.splash;

import android.os.Bundle;
import android.os.Handler;

import com.syvanix.core.base.SyvanixActivity;
import com.syvanix.core.data.prefs.PreferenceHelper;
import com.syvanix.core.utils.ShareUtils;
import com.pelmedor.rekidpro.R;

public class SplashActivity extends SyvanixActivity<SplashViewModel> {

    /**
     * Delay in milliseconds between onFirstStart and the start of the version check.
     */
    private static final int DELAY = 500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
    }

    @Override
    public Class<SplashViewModel> getViewModelClass() {
        return SplashViewModel.class;
    }

    @Override
    public void onFirstStart() {
        // The flag is written before the delayed check, so it is already true when any later
        // screen reads it.
        PreferenceHelper.getInstance().putBoolean("SHOW_DIALOG", true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewModel.checkAppVersion(new SplashViewModel.UpdatePopupCallback() {
                    @Override
                    public void onOkClicked() {
                        ShareUtils.openUrlInBrowser(SplashActivity.this, dataHelper.getString(R.string.all_app_google_play_link));
                        finish();
                    }
                }, new SplashViewModel.NetworkErrorCallback() {
                    @Override
                    public void onOkClicked() {
                        finish();
                    }
                });
            }
        }, DELAY);
    }
}
