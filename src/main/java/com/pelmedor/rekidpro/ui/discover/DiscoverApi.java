/*
 * Retrofit declaration of the discover endpoints: each call is a GET whose arguments go into the
 * query string, and each result arrives as an RxJava Single.
 */
package com.pelmedor.rekidpro.ui.discover;

import com.syvanix.core.base.SyvanixOutput;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DiscoverApi {

    /**
     * DiscoverViewModel sends the last two flags as "1" on its first, location-seeding request and
     * as "0" on ordinary feed loads.
     */
    @GET("discover/")
    Single<DiscoverOutput> getItems(@Query("filter") String filterConcatStr,
                                    @Query("network") String networkConcatStr,
                                    @Query("myloc") String myLoc,
                                    @Query("myexp") String myExp);

    @GET("likes/add/")
    Single<SyvanixOutput> like(@Query("id") String id);

    @GET("favorites/add/")
    Single<SyvanixOutput> favorite(@Query("id") String id);

    @GET("del/")
    Single<SyvanixOutput> delete(@Query("id") String id);
}
