/*
 * Declares the complaint request: a GET to spam/ carrying the item id, the reason index as stype
 * and the free-text comments.
 */
package com.pelmedor.rekidpro.ui.complain;

import com.syvanix.core.base.SyvanixOutput;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ComplainApi {
    @GET("spam/")
    Single<SyvanixOutput> send(@Query("id") String id, @Query("stype") String type, @Query("comments") String comments);
}
