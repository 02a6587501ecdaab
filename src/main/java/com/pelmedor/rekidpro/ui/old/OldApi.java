/*
 * Retrofit endpoints for the user's old ads: one lists them as a SoldOutput, and the other renews
 * one ad, sending its id as a query parameter.
 */
package com.pelmedor.rekidpro.ui.old;

import com.syvanix.core.base.SyvanixOutput;
import com.pelmedor.rekidpro.ui.sold.SoldOutput;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OldApi {

    @GET("myads/old/")
    Single<SoldOutput> getOldPosts();

    @GET("myads/old/renew/")
    Single<SyvanixOutput> renewPost(@Query("id") String id);
}
