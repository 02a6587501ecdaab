/*
 * Declares the one GET call that fetches the user's ads as a SoldOutput.
 */
package com.pelmedor.rekidpro.ui.sold;

import io.reactivex.Single;

import retrofit2.http.GET;

public interface SoldApi {

    @GET("myads/")                              Single<SoldOutput> getAds();
}
