/*
 * Shows a web page in a WebView, with title, display mode and redirect handling taken from the
 * WebParam passed as the view model's extra. onCreate sets the layout and binds the web view.
 * onFirstStart then sets up and loads the page.
 */
package com.pelmedor.rekidpro.ui.web;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvanix.core.base.SyvanixActivity;
import com.pelmedor.rekidpro.R;

public class WebActivity extends SyvanixActivity<WebViewModel> {

    @BindView(R.id.webWeb)
    WebView web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity);
        setBackButtonVisibility(true);

        ButterKnife.bind(this);
    }

    @Override
    public Class<WebViewModel> getViewModelClass() {
        return WebViewModel.class;
    }

    @Override
    public void onFirstStart() {
        // The extra is cast to WebParam each time, so an extra of another type throws
        // ClassCastException here.
        changeTitle(((WebParam) viewModel.extra).getTitle());
        if (((WebParam) viewModel.extra).isShouldFitScreen()) {
            // Initial scale 1 with overview mode and a wide viewport lays the page out zoomed out
            // to the screen width; JavaScript is enabled only in this branch.
            web.setInitialScale(1);
            web.getSettings().setJavaScriptEnabled(true);
            web.getSettings().setLoadWithOverviewMode(true);
            web.getSettings().setUseWideViewPort(true);
            web.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            web.setScrollbarFadingEnabled(false);
        }
        web.loadUrl(((WebParam) viewModel.extra).getUrl());
        web.getSettings().setDomStorageEnabled(true);

        // Without this client, WebView by default hands link navigation to the system instead of
        // loading it here.
        if (((WebParam) viewModel.extra).isAcceptRedirects())
            web.setWebViewClient(new WebViewClient() {
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);

                    // The url is loaded above, in this WebView; true keeps the WebView from
                    // loading it a second time.
                    return true;
                }
            });
    }
}
