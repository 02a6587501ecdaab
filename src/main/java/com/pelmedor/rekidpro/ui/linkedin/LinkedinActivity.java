/*
 * Runs a web sign-in flow in a WebView and turns its result into a login call. onFirstStart
 * configures the WebView, installs two clients and loads the start page. The WebViewClient loads
 * every navigation itself and records in writeToConsole whether the target is the callback URL.
 * The WebChromeClient watches console output: once the page at the callback URL logs a marked JSON
 * message, Gson parses the profile and hands it to the view model's attemptToLinkedLogin.
 */
package com.pelmedor.rekidpro.ui.linkedin;

import android.os.Bundle;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvanix.core.base.SyvanixActivity;
import com.google.gson.Gson;
import com.pelmedor.rekidpro.R;

public class LinkedinActivity extends SyvanixActivity<LinkedinViewModel> {

    private boolean writeToConsole;

    @BindView(R.id.linkedinWeb)
    WebView linkedinWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.linkedin_activity);
        setBackButtonVisibility(true);
        ButterKnife.bind(this);
    }

    @Override
    public Class<LinkedinViewModel> getViewModelClass() {
        return LinkedinViewModel.class;
    }

    @Override
    public void onFirstStart() {
        // Initial scale 1, overview mode and a wide viewport together let wide page layouts fit
        // the device width.
        linkedinWeb.setInitialScale(1);
        // JavaScript must stay enabled, because the profile reaches this code only through the
        // page's console logging.
        linkedinWeb.getSettings().setJavaScriptEnabled(true);
        linkedinWeb.getSettings().setLoadWithOverviewMode(true);
        linkedinWeb.getSettings().setUseWideViewPort(true);
        linkedinWeb.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        linkedinWeb.setScrollbarFadingEnabled(false);
        linkedinWeb.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // The callback page logs the profile as JSON prefixed with a marker
                if (consoleMessage.message().startsWith("REKIDJSON:")
                        && isLinkedinCallback(linkedinWeb.getUrl())) {
                    // 10 is the length of the "REKIDJSON:" marker, so the substring is the JSON
                    // text alone.
                    String jsonString = consoleMessage.message().substring(10);
                    LinkedinOutput profile = new Gson().fromJson(jsonString, LinkedinOutput.class);
                    // Passes the id, the email, a display name built as first name, one space and
                    // last name, and the picture URL, in that order.
                    viewModel.attemptToLinkedLogin(profile.getId(),
                            profile.getEmailAddress(),
                            profile.getFirstName() + " " + profile.getLastName(),
                            profile.getPictureUrl());
                    // Returning true marks the message as handled; unmatched messages return false
                    // and keep the default console handling.
                    return true;
                } else {
                    return false;
                }
            }
        });
        linkedinWeb.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // writeToConsole records whether the latest navigation handled here targeted the
                // callback URL.
                if (isLinkedinCallback(url)) {
                    writeToConsole = true;
                } else {
                    writeToConsole = false;
                }
                // Loaded here once; true keeps the WebView from loading it a second time.
                view.loadUrl(url);
                return true;
            }
        });
        linkedinWeb.loadUrl("https://api.example/api/v5/oauth/linkedin/");
    }

    private static boolean isLinkedinCallback(String url) {
        // The null check covers getUrl before any page has loaded; only callback URLs that carry a
        // code query parameter match.
        return url != null && url.startsWith("https://api.example/api/v5/callback/linkedin/?code=");
    }
}
