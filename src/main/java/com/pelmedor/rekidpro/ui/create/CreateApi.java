/*
 * Declares Retrofit endpoints that return RxJava Singles. One GET fetches a form structure for a
 * type, ad type, edit id and import URL. Two multipart POSTs to the same send path submit
 * collected data as named text parts, and the ad variant also carries photo parts.
 */
package com.pelmedor.rekidpro.ui.create;

import com.syvanix.core.base.SyvanixOutput;

import io.reactivex.Single;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface CreateApi {

    /**
     * Retrofit omits any query parameter passed as null, so callers can leave editid or importurl
     * out.
     */
    @GET("new/structure/")
    Single<CreateOutput> getStructure(@Query("type") String structType,
                                      @Query("adtype") String adType,
                                      @Query("editid") String editId,
                                      @Query("importurl") String importUrl);

    @Multipart
    @POST("new/send/")
    Single<SyvanixOutput> sendDemand(@Part("post_type") RequestBody postType,
                                     @Part("ad_type") RequestBody adType,
                                     @Part("datas") RequestBody datas,
                                     @Part("datas_") RequestBody parameters,
                                     @Part("editid") RequestBody editId);

    /**
     * Sends the photo parts as an array of multipart parts, together with the same named text
     * parts that sendDemand sends.
     */
    @Multipart
    @POST("new/send/")
    Single<SyvanixOutput> sendAd(@Part MultipartBody.Part[] photos,
                                 @Part("post_type") RequestBody postType,
                                 @Part("ad_type") RequestBody adType,
                                 @Part("datas") RequestBody datas,
                                 @Part("datas_") RequestBody parameters,
                                 @Part("editid") RequestBody editId);
}
