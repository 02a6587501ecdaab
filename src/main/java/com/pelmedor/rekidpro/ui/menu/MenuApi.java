/*
 * Retrofit endpoints for the menu screen, each returned as a single RxJava result.
 */
package com.pelmedor.rekidpro.ui.menu;

import com.syvanix.core.base.SyvanixOutput;

import io.reactivex.Single;

import retrofit2.http.GET;

public interface MenuApi {
    @GET("logout/")
    Single<SyvanixOutput> logout();

    @GET("menu/")
    Single<MenuOutput> getMenu();
}
