package com.pelmedor.rekidpro.ui.login;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LoginApi {

    @GET("login")
    Single<LoginOutput> login(@Query("username") String number,
                              @Query("password") String password,
                              @Query("uuid") String uuid);

    @GET("login-fb/")
    Single<LoginOutput> fbLogin(@Query("email") String email,
                                @Query("fid") String fid,
                                @Query("uuid") String uuid);

    @GET("login-fb/")
    Single<LoginOutput> liLogin(@Query("email") String email,
                                @Query("lid") String lid,
                                @Query("uuid") String uuid);
}
