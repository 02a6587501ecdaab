/*
 * Retrofit service for GET new/check/, emitting a single ActionOutput.
 */
package com.pelmedor.rekidpro.ui.action;

import io.reactivex.Single;

import retrofit2.http.GET;

public interface ActionApi {
    @GET("new/check/")
    Single<ActionOutput> getStats();
}
