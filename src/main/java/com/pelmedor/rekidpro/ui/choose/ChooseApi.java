/*
 * Retrofit GET to choose/ that sends the phase as p and the parent id as pid, and emits one
 * ChooseOutput.
 */
package com.pelmedor.rekidpro.ui.choose;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ChooseApi {
    @GET("choose/")
    Single<ChooseOutput> getChoices(
            @Query("p") String phase,
            @Query("pid") String parentId);
}
