/*
 * Sets up the process-wide application object. It keeps itself in a static field for global
 * access. When created, it gives the core library its one configuration, including an API URL that
 * a system property can override and the dialog shown for network errors.
 */
package com;

import android.app.Application;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.syvanix.core.Core;
import com.syvanix.core.config.SyvanixConfig;
import com.syvanix.core.utils.dialog.Dialog;
import com.pelmedor.rekidpro.R;

public class BaseApplication extends MultiDexApplication {

    private static BaseApplication instance;

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        MultiDex.install(this);

        // The API URL comes from the app.api.url system property when that is set, and from the
        // built-in default otherwise.
        Core.init(new SyvanixConfig.Builder()
                .setApplication(this)
                .setBaseUrl("https://app.example")
                .setApiUrl(System.getProperty("app.api.url", "https://app.example/api/v1/"))
                .setErrorDialog(createNetworkErrorDialog())
                .build());
    }

    private Dialog createNetworkErrorDialog() {
        // The dialog text is read from string resources, so the dialog is built inside onCreate,
        // once resources are available.
        return new Dialog.Builder()
                .setTitle(getString(R.string.all_error))
                .setText(getString(R.string.all_network_error))
                .setPositiveText(getString(R.string.all_ok))
                .create();
    }
}
