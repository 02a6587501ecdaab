/*
 * Retrofit GET calls for the favorites screen: fetching the favorite list, and sending one post id
 * as the "id" query.
 */
package com.pelmedor.rekidpro.ui.favorite;

import com.syvanix.core.base.SyvanixOutput;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FavoriteApi {
    @GET("favorites/")
    Single<FavoriteOutput> getFavorites();

    @GET("favorites/add/")
    Single<SyvanixOutput> favorite(@Query("id") String id);
}
