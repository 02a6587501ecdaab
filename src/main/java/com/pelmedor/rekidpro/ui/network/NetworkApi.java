/*
 * Declares the Retrofit GET "choose/" request that loads companies, passing both arguments as
 * query parameters.
 */
package com.pelmedor.rekidpro.ui.network;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface NetworkApi {

    @GET("choose/")
    Single<NetworkOutput> getCompaines(@Query("p") String param, @Query("mycom") String isAllCompainesSelected);
}
