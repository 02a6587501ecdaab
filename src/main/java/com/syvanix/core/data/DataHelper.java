/*
 * A single process-wide facade over preference storage, API client factories and resource lookup.
 * Each helper is fetched once from its own getInstance in the private constructor. Login state is
 * kept in preferences under Constants.PREF keys: the save methods write it, isLoggedIn and
 * isLoggedInByUsername read it, and clearCredentials wipes everything except the FCM token. Each
 * Retrofit getter calls the matching create method on the API helper every time it is called.
 */
package com.syvanix.core.data;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.syvanix.core.data.api.ApiHelper;
import com.syvanix.core.data.api.IApiHelper;
import com.syvanix.core.data.prefs.IPreferenceHelper;
import com.syvanix.core.data.prefs.PreferenceHelper;
import com.syvanix.core.data.resource.IResourceHelper;
import com.syvanix.core.data.resource.ResourceHelper;
import com.syvanix.core.utils.TextUtils;

import retrofit2.Retrofit;

public class DataHelper implements IDataHelper {
    /**
     * Created eagerly when the class loads, so the three helper getInstance calls run at that
     * point.
     */
    private static final DataHelper ourInstance = new DataHelper();
    private IPreferenceHelper preferenceHelper;
    private IApiHelper apiHelper;
    private IResourceHelper resourceHelper;

    private DataHelper() {
        preferenceHelper = PreferenceHelper.getInstance();
        apiHelper = ApiHelper.getInstance();
        resourceHelper = ResourceHelper.getInstance();
    }

    public static DataHelper getInstance() {
        return ourInstance;
    }

    @Override
    public Retrofit getSecureApi() {
        return apiHelper.createSecureApi();
    }

    @Override
    public Retrofit getPublicApi() {
        return apiHelper.createPublicApi();
    }

    @Override
    public Retrofit getEmptyCredentialApi() {
        return apiHelper.createEmptyCredentialApi();
    }

    @Override
    public Retrofit getUsernamePasswordApi() {
        return apiHelper.createUsernamePasswordApi();
    }

    @Override
    public IPreferenceHelper preferences() {
        return preferenceHelper;
    }

    @Override
    public void loadImageFromUrl(@Nullable Context context, @Nullable ImageView imageView, @NonNull String url) {
        apiHelper.loadImageFromUrl(context, imageView, url);
    }

    @Override
    public void downloadImageFromUrl(@NonNull String url, @NonNull ImageView imageView, ApiHelper.ImageDownloadListener listener) {
        apiHelper.downloadImageFromUrl(url, imageView, listener);
    }

    @Override
    public boolean isLoggedInByUsername() {
        String username = preferenceHelper.getString(Constants.PREF.USERNAME);
        return TextUtils.isNotNullOrEmpty(username);
    }

    @Override
    public boolean isLoggedIn() {
        String key = preferenceHelper.getString(Constants.PREF.KEY);
        String token = preferenceHelper.getString(Constants.PREF.TOKEN);
        return TextUtils.isNotNullOrEmpty(key) && TextUtils.isNotNullOrEmpty(token);
    }

    @Override
    public void saveCredentials(String key, String token, String username) {
        preferenceHelper.putString(Constants.PREF.USERNAME, username);
        preferenceHelper.putString(Constants.PREF.KEY, key);
        preferenceHelper.putString(Constants.PREF.TOKEN, token);
    }

    @Override
    public void saveCredentials(String key, String token) {
        preferenceHelper.putString(Constants.PREF.KEY, key);
        preferenceHelper.putString(Constants.PREF.TOKEN, token);
    }

    @Override
    public void savePassword(String password) {
        preferenceHelper.putString(Constants.PREF.PASSWORD, password);
    }

    @Override
    public void saveFCMToken(String token) {
        preferenceHelper.putString(Constants.PREF.FCM_TOKEN, token);
    }

    @Override
    public String getFCMToken() {
        return preferenceHelper.getString(Constants.PREF.FCM_TOKEN);
    }

    @Override
    public void clearCredentials() {
        String fcmToken = getFCMToken();
        preferenceHelper.clear();
        saveFCMToken(fcmToken);
    }

    @Override
    public void saveOpened(boolean isOpened) {
        preferenceHelper.putBoolean(Constants.PREF.OPENED_BEFORE, isOpened);
    }

    @Override
    public String getUserName() {
        return preferenceHelper.getString(Constants.PREF.USERNAME);
    }

    @Override
    public boolean isOpenedBefore() {
        return preferenceHelper.getBoolean(Constants.PREF.OPENED_BEFORE);
    }

    @Override
    public String getString(int stringResId) {
        return resourceHelper.getStringResource(stringResId);
    }

    @Override
    public String[] getArray(int arrayResourceId) {
        return resourceHelper.getArrayResource(arrayResourceId);
    }

    /**
     * getPassword and getToken are not on IDataHelper, so callers need the DataHelper type to use
     * them.
     */
    public String getPassword() {
        return preferenceHelper.getString(Constants.PREF.PASSWORD);
    }

    public String getToken() {
        return preferenceHelper.getString(Constants.PREF.TOKEN);
    }

    @Override
    public String getKey() {
        return preferenceHelper.getString(Constants.PREF.KEY);
    }
}
