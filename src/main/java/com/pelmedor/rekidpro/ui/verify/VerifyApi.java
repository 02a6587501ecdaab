/*
 * Retrofit endpoints that send a phone verification SMS and check the code entered.
 */
package com.pelmedor.rekidpro.ui.verify;

import com.syvanix.core.base.SyvanixOutput;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VerifyApi {

    @GET("verify/phone/send/")
    Single<SyvanixOutput> sendSms();

    @GET("verify/phone/verify/")
    Single<SyvanixOutput> verify(@Query("code") String code);

}
