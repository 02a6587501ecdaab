/*
 * Retrofit service for GET choose/: it sends id as the pid query and parent as the p query, and
 * emits a single AdChooseOutput.
 */
package com.pelmedor.rekidpro.ui.adchoose;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AdChooseApi {
    @GET("choose/")
    Single<AdChooseOutput> getChoices(
            @Query("pid") String id,
            @Query("p") String parent
    );
}
