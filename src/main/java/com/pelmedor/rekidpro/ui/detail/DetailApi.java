/*
 * Retrofit GET endpoints for a single post, each sending the post id as the "id" query parameter
 * and returning one RxJava Single. getDetail returns the full DetailOutput used to build the
 * screen, and like, favorite and delete return a SyvanixOutput.
 */
package com.pelmedor.rekidpro.ui.detail;

import com.syvanix.core.base.SyvanixOutput;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DetailApi {

    @GET("detail/")
    Single<DetailOutput> getDetail(@Query("id") String id);

    @GET("likes/add/")
    Single<SyvanixOutput> like(@Query("id") String id);

    @GET("favorites/add/")
    Single<SyvanixOutput> favorite(@Query("id") String id);

    @GET("del/")
    Single<SyvanixOutput> delete(@Query("id") String id);
}
