/*
 * Declares the Retrofit calls for registration. getLayout fetches the form structure, sending the
 * type and check values as query parameters. sendInputs posts the data together with the fid and
 * lid parts as a multipart request and gets a LoginOutput back. Both calls return RxJava Singles.
 */
package com.pelmedor.rekidpro.ui.register;

import com.pelmedor.rekidpro.ui.login.LoginOutput;

import io.reactivex.Single;

import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface RegisterApi {

    @GET("register/structure/")
    Single<RegisterLayoutOutput> getLayout(@Query("type") String checkType,
                                           @Query("checkgsm") String checkPhone,
                                           @Query("checkemail") String checkEmail);

    @Multipart
    @POST("register/")
    Single<LoginOutput> sendInputs(@Part("datas") RequestBody data,
                                   @Part("fid") RequestBody fId,
                                   @Part("lid") RequestBody lId);
}
