/*
 * Retrofit endpoints for the profile edit form: one fetches the form structure and one posts the
 * entered values as a multipart request.
 */
package com.pelmedor.rekidpro.ui.update;

import com.syvanix.core.base.SyvanixOutput;

import io.reactivex.Single;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface UpdateApi {
    @GET("register/update/structure/")
    Single<UpdateLayoutOutput> getLayout();

    /**
     * The image goes as a file part, the type as a URL query, and the form data and custom company
     * as separate body parts named "datas" and "customCompany".
     */
    @Multipart
    @POST("register/update/")
    Single<SyvanixOutput> sendInputs(@Part MultipartBody.Part imageFile,
                                     @Query("type") String type,
                                     @Part("datas") RequestBody data,
                                     @Part("customCompany") RequestBody company);
}
