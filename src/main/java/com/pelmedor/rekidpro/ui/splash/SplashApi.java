/*
 * Retrofit endpoint that fetches the latest published version for the platform passed as a query
 * parameter.
 */
package com.pelmedor.rekidpro.ui.splash;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SplashApi {
    @GET("get-latest-version/")
    Single<SplashOutput> getVersion(@Query("platform") String platform);
}
