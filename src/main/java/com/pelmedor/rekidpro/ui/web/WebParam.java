/*
 * Carries the URL, title and two flags that WebActivity reads. The longer constructors set more of
 * these; unset flags stay false and an unset title stays "".
 */
package com.pelmedor.rekidpro.ui.web;

import android.support.annotation.NonNull;

import com.syvanix.core.base.SyvanixParam;

public class WebParam extends SyvanixParam {

    private String url;
    private String title = "";

    /**
     * When true, WebActivity loads followed links inside its own WebView.
     */
    private boolean acceptRedirects;
    /**
     * When true, WebActivity applies its fit-to-width settings and enables JavaScript.
     */
    private boolean shouldFitScreen;

    public WebParam(@NonNull String url) {
        this.url = url;
    }

    public WebParam(@NonNull String title, @NonNull String url) {
        this.title = title;
        this.url = url;
    }

    public WebParam(String title, String url, boolean acceptRedirects) {
        this.title = title;
        this.url = url;
        this.acceptRedirects = acceptRedirects;
    }

    public WebParam(String title, String url, boolean acceptRedirects, boolean shouldFitScreen) {
        this.title = title;
        this.url = url;
        this.acceptRedirects = acceptRedirects;
        this.shouldFitScreen = shouldFitScreen;
    }

    public boolean isShouldFitScreen() {
        return shouldFitScreen;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isAcceptRedirects() {
        return acceptRedirects;
    }
}
