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
     * sendFeedback targets feedback/ and sendSupport targets support/; FeedbackViewModel picks
     * between them.
     */
    @GET("feedback/")
    Single<SyvanixOutput> sendFeedback(@Query("title") String title, @Query("message") String message);

    @GET("support/")
    Single<SyvanixOutput> sendSupport(@Query("title") String title, @Query("message") String message);
}
