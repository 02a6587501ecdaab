/*
 * Declares the Retrofit endpoint that fetches the news list as a single RxJava response.
 */
package com.pelmedor.rekidpro.ui.news;

import io.reactivex.Single;

import retrofit2.http.GET;

public interface NewsApi {

    @GET("news/")
    Single<NewsOutput> getNews();

}
