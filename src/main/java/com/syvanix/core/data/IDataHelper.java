/*
 * Contract for the data facade: Retrofit client getters, preference access, image loading,
 * credential and first-launch state, and string and array resource lookup.
 */
package com.syvanix.core.data;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.syvanix.core.data.api.ApiHelper;
import com.syvanix.core.data.prefs.IPreferenceHelper;

import retrofit2.Retrofit;

public interface IDataHelper {
    Retrofit getSecureApi();

    Retrofit getPublicApi();

    Retrofit getEmptyCredentialApi();

    Retrofit getUsernamePasswordApi();

    IPreferenceHelper preferences();

    void loadImageFromUrl(@Nullable Context context, @Nullable ImageView imageView, @NonNull String url);

    void downloadImageFromUrl(@NonNull String url, @NonNull ImageView imageView, ApiHelper.ImageDownloadListener listener);

    boolean isLoggedInByUsername();

    boolean isLoggedIn();

    /**
     * Also stores the username, which is what isLoggedInByUsername checks.
     */
    void saveCredentials(String key, String token, String username);

    void saveCredentials(String key, String token);

    void savePassword(String password);

    void saveFCMToken(String token);

    String getFCMToken();

    /**
     * The DataHelper implementation keeps the FCM token while clearing all other stored values.
     */
    void clearCredentials();

    void saveOpened(boolean isOpened);

    String getUserName();

    boolean isOpenedBefore();

    String getString(int stringResId);

    String[] getArray(int arrayResourceId);

    String getKey();
}
