/*
 * Checks the splash screen's reaction to the build number the stub server reports in latestBuild.
 * A matching build moves on to login, or to main once signed in. A newer or empty build shows a
 * non-cancelable update dialog whose OK opens the store link. A build that is not a number, or an
 * unreachable server, shows the network error dialog whose OK finishes the splash. startSplash is
 * the shared entry that runs the splash past its delay before each check.
 */
package com.pelmedor.rekidpro.ui.splash;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.app.AlertDialog;

import com.pelmedor.rekidpro.AppTest;
import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.login.LoginActivity;
import com.pelmedor.rekidpro.ui.main.MainActivity;
import com.syvanix.core.Core;
import com.syvanix.core.config.SyvanixConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTest {

    /** Starts the splash, lets its delay pass, and waits until it moves on or shows a dialog. */
    private SplashActivity startSplash() {
        SplashActivity splash = start(SplashActivity.class, null);
        // Advancing the main looper by 500 ms lets work the splash posts with a delay run without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Either outcome ends the wait; each test then asserts which one happened.
        waitUntil(() -> splash.isFinishing() || dialogShowing());
        return splash;
    }

    @Test
    public void buildOf38GoesOnToLoginOrToMainWhenSignedIn() {
        SplashActivity splash = startSplash();
        assertTrue(splash.isFinishing());
        // nextStartedActivity takes this intent off the queue, so the second run below reads only
        // its own.
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        // After signing in, a fresh splash must go to main instead of login.
        signIn("5321234567");
        startSplash();
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newerBuildAsksForTheUpdateWhoseOkOpensTheStore() {
        server.state().latestBuild = "39";
        SplashActivity splash = startSplash();
        AlertDialog dialog = waitForDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.splash_update_popup), messageOf(dialog));
        // The update dialog cannot be cancelled, so it can only be left through its button.
        assertFalse(shadowOf(dialog).isCancelable());

        click(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent store = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // OK opens a view intent on the store link string.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.all_app_google_play_link), store.getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void emptyBuildAlsoAsksForTheUpdate() {
        // An empty build is treated like a newer one, not like the unreadable value of the next
        // test.
        server.state().latestBuild = "";
        startSplash();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.splash_update_popup), messageOf(waitForDialog()));
    }

    @Test
    public void buildThatIsNotANumberShowsTheErrorWhoseOkClosesTheApp() {
        server.state().latestBuild = "abc";
        SplashActivity splash = startSplash();
        AlertDialog dialog = waitForDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.all_network_error), messageOf(dialog));
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void unreachableServerShowsTheErrorDialog() throws Exception {
        // Reflection points the config's apiUrl at port 1 on the loopback address, where the
        // connection fails.
        Field apiUrl = SyvanixConfig.class.getDeclaredField("apiUrl");
        apiUrl.setAccessible(true);
        apiUrl.set(Core.getConfig(), "http://127.0.0.1:1/api/v1/");
        try {
            SplashActivity splash = startSplash();
            AlertDialog dialog = waitForDialog();
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.all_network_error), messageOf(dialog));
            click(dialog, DialogInterface.BUTTON_POSITIVE);
            assertTrue(splash.isFinishing());
            // The failure shows exactly one dialog.
            assertEquals(1, ShadowDialog.getShownDialogs().size());
        } finally {
            // The stub server's URL is put back even when an assertion fails, since
            // Core.getConfig() still holds the changed value.
            apiUrl.set(Core.getConfig(), server.apiUrl());
        }
    }
}
