/*
 * Retrofit endpoints to fetch the settings and to save them; saving sends the comma-joined values
 * as the values query parameter of a GET.
 */
package com.pelmedor.rekidpro.ui.settings;

import com.syvanix.core.base.SyvanixOutput;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SettingsApi {

    @GET("settings/")                                       Single<SettingsOutput> getSettings();
    @GET("settings/set/")                                   Single<SyvanixOutput> saveSettings(@Query("values") String values);
}
