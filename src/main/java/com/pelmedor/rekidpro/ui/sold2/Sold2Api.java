/*
 * Declares the Retrofit call that posts the price as form-encoded fields to the relative path
 * "new/send/", returning one SyvanixOutput through a Single.
 */
package com.pelmedor.rekidpro.ui.sold2;

import com.syvanix.core.base.SyvanixOutput;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Sold2Api {

    /**
     * Sold2ViewModel passes "2" as post_type and empty strings for both datas fields.
     */
    @FormUrlEncoded
    @POST("new/send/")
    Single<SyvanixOutput> sendAd(@Field("post_type") String post_type,
                                 @Field("ad_id") String ad_id,
                                 @Field("price") String price,
                                 @Field("currency") String currency,
                                 @Field("datas") String datas,
                                 @Field("datas_") String datas_);
}
