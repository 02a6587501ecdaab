// Plain stand-in for LinkedIn's sign-in session manager (not served by any registry; the sign-in
// service is not rebuilt here). The app signs in to LinkedIn through its own web screen and never
// starts this manager's sign-in, so there is no result for it to take: onActivityResult does nothing.
package com.linkedin.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class LISessionManager {

    private static LISessionManager instance;

    public static synchronized LISessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new LISessionManager();
        }
        return instance;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
