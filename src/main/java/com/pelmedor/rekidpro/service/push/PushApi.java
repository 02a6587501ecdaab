/*
 * Retrofit interface that sends the device token as the "dt" query parameter of a GET request.
 */
package com.pelmedor.rekidpro.service.push;

import com.syvanix.core.base.SyvanixOutput;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PushApi {
    @GET("dt/")
    Single<SyvanixOutput> sendDeviceToken(@Query("dt") String deviceToken);
}
