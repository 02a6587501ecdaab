/*
 * Checks the web screen: opened from the menu it shows the page title, loads the menu's URL and
 * keeps followed links inside its own WebView, while opened with a plain WebParam it sets no
 * WebViewClient.
 */
package com.pelmedor.rekidpro.ui.web;

import android.webkit.WebView;

import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.ListScreenTest;
import com.pelmedor.rekidpro.ui.menu.MenuActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebActivityTest extends ListScreenTest {

    @Test
    public void menuPageShowsItsTitleAndKeepsLinksInside() {
        signIn("5321234567");
        MenuActivity menu = start(MenuActivity.class, null);
        row(menu, R.id.menuRecycler, "Sıkça Sorulan Sorular").performClick();
        WebActivity page = open(WebActivity.class);

        WebView web = page.findViewById(R.id.webWeb);
        assertEquals("Sıkça Sorulan Sorular", page.getSupportActionBar().getTitle());
        assertEquals(page.getString(R.string.menu_sss_url), shadowOf(web).getLastLoadedUrl());
        // The client returns true for a followed link, handling it itself by loading it in the
        // same WebView, as the last loaded URL shows.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://app.example/sss/2/"));
        assertEquals("http://app.example/sss/2/", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void withoutRedirectsTheDefaultClientStays() {
        // Title and URL are passed directly as a WebParam.
        WebActivity page = start(WebActivity.class, new WebParam("Haber", "http://news.example/content/?id=1"));
        assertEquals("http://news.example/content/?id=1", shadowOf((WebView) page.findViewById(R.id.webWeb)).getLastLoadedUrl());
        // No WebViewClient is set, so link handling stays the WebView's default.
        assertNull(shadowOf((WebView) page.findViewById(R.id.webWeb)).getWebViewClient());
    }
}
