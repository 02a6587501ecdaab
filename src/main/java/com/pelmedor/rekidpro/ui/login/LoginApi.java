package com.pelmedor.rekidpro.ui.login;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LoginApi {

    // Sent as a form in the body, so the password is not in the address that logs keep.
    @FormUrlEncoded
    @POST("login")
    Single<LoginOutput> login(@Field("username") String number,
                              @Field("password") String password,
                              @Field("uuid") String uuid);

    @GET("login-fb/")
    Single<LoginOutput> fbLogin(@Query("email") String email,
                                @Query("fid") String fid,
                                @Query("uuid") String uuid);

    @GET("login-fb/")
    Single<LoginOutput> liLogin(@Query("email") String email,
                                @Query("lid") String lid,
                                @Query("uuid") String uuid);
}
