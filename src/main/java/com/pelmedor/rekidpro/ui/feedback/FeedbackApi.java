package com.pelmedor.rekidpro.ui.feedback;

import com.syvanix.core.base.SyvanixOutput;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Both calls send title and message as query parameters on a GET request.
 */
public interface FeedbackApi {
    /**
     * send2 targets feedback/ and send targets support/; FeedbackViewModel picks between them.
     */
    @GET("feedback/")
    Single<SyvanixOutput> send2(@Query("title") String title, @Query("message") String message);

    @GET("support/")
    Single<SyvanixOutput> send(@Query("title") String title, @Query("message") String message);
}
