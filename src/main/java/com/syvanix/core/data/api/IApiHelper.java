/*
 * Contract that ApiHelper fulfils: four Retrofit factories that differ in how requests
 * authenticate, one call that shows an image in a view, and one that saves an image to a file and
 * reports through ApiHelper.ImageDownloadListener.
 */
package com.syvanix.core.data.api;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import retrofit2.Retrofit;

public interface IApiHelper {

    Retrofit createSecureApi();
    Retrofit createPublicApi();
    Retrofit createUsernamePasswordApi();
    Retrofit createEmptyCredentialApi();

    void loadImageFromUrl(@Nullable Context context, @Nullable ImageView imageView, @NonNull String url);
    void downloadImageFromUrl(@NonNull String url, @NonNull ImageView imageView, ApiHelper.ImageDownloadListener imageDownloadListener);
}
