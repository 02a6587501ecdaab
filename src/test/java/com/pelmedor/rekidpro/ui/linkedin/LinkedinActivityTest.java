/*
 * Checks the web sign-in screen. The profile that the callback page logs to the console is kept
 * for review when no server user has its id. When a server user has that id, the profile signs
 * that user in unless the user's lock blocks it. signInOnTheWebPages plays the web view's part by
 * calling its clients directly. Each round starts a fresh screen against the changed server state.
 */
package com.pelmedor.rekidpro.ui.linkedin;

import android.webkit.ConsoleMessage;
import android.webkit.WebView;

import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.ListScreenTest;
import com.pelmedor.rekidpro.ui.main.MainActivity;
import com.syvanix.core.data.DataHelper;
import com.syvanix.core.data.prefs.IPreferenceHelper;

import org.junit.Test;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LinkedinActivityTest extends ListScreenTest {

    private static final String PROFILE = "REKIDJSON:{\"emailAddress\":\"ali@example.com\",\"firstName\":\"Ali\","
            + "\"id\":\"li-3\",\"lastName\":\"Veli\",\"pictureUrl\":\"http://pic.example/a.jpg\"}";

    /** Opens the screen, lets its pages lead to the callback page, and has that page log the profile. */
    private static LinkedinActivity signInOnTheWebPages() {
        LinkedinActivity screen = start(LinkedinActivity.class, null);
        WebView web = screen.findViewById(R.id.linkedinWeb);
        ConsoleMessage message = new ConsoleMessage(PROFILE, "", 1, ConsoleMessage.MessageLevel.LOG);
        // A console message before the callback URL is ignored and returns false. Loading the
        // callback URL is taken over by the client and returns true. After that, the same message
        // is consumed and returns true, so the URL must come first.
        assertFalse(shadowOf(web).getWebChromeClient().onConsoleMessage(message));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://api.example/api/v5/callback/linkedin/?code=c1"));
        assertTrue(shadowOf(web).getWebChromeClient().onConsoleMessage(message));
        return screen;
    }

    @Test
    public void theCallbackPagesProfileSignsInOrKeepsItsReviewData() {
        LinkedinActivity screen = signInOnTheWebPages();
        waitUntil(screen::isFinishing);
        IPreferenceHelper prefs = DataHelper.getInstance().preferences();
        assertTrue(prefs.getBoolean("LINKEDIN_REVIEW"));
        assertEquals("li-3", prefs.getString("LID"));
        assertEquals("ali@example.com", prefs.getString("EMAIL"));
        assertEquals("Ali Veli", prefs.getString("NAME"));
        assertEquals("http://pic.example/a.jpg", prefs.getString("PICTURE_URL"));
        // With no server user holding that id, the profile is stored for review only: no session
        // is stored, yet Main is started.
        assertFalse(DataHelper.getInstance().isLoggedIn());
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        State.User user = server.state().user("5339876543");
        // Giving a server user the same id makes the next round a real sign-in; with the lock set
        // to 2, it ends in the session error dialog instead.
        user.lid = "li-3";
        user.lock = "2";
        screen = signInOnTheWebPages();
        assertEquals(screen.getString(R.string.login_session_error), messageOf(waitForDialog()));

        // With the lock cleared, the sign-in stores that user's token, saves the profile email as
        // the user name and clears the review flag.
        user.lock = "";
        screen = signInOnTheWebPages();
        waitUntil(screen::isFinishing);
        assertEquals(user.token, prefs.getString("TOKEN"));
        assertEquals("ali@example.com", DataHelper.getInstance().getUserName());
        assertFalse(prefs.getBoolean("LINKEDIN_REVIEW"));
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }
}
