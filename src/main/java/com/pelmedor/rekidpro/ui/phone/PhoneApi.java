/*
 * Retrofit GET call that sends a gsm number to the phone-update verification path and returns the
 * server output as a Single.
 */
package com.pelmedor.rekidpro.ui.phone;

import com.syvanix.core.base.SyvanixOutput;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PhoneApi {

    @GET("verify/phone/update/")
    Single<SyvanixOutput> verify(@Query("gsm") String gsm);
}
