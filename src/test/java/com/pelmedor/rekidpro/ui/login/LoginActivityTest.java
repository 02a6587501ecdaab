/*
 * Checks the login screen against the stub server. Phone and password sign-in stores the session,
 * sends the stored push token and opens Main. A malformed phone, a wrong password and two lock
 * values each end in their own dialog. Facebook sign-in opens the SDK screen. The profile it
 * yields is then either kept for review or used to sign in the server user who holds that id.
 */
package com.pelmedor.rekidpro.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.facebook.FacebookActivity;
import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.ListScreenTest;
import com.pelmedor.rekidpro.ui.main.MainActivity;
import com.syvanix.core.data.DataHelper;
import com.syvanix.core.data.prefs.IPreferenceHelper;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginActivityTest extends ListScreenTest {

    private static LoginActivity openLogin() {
        // Marks the intro as seen, so starting login does not also start the intro, which would
        // otherwise be the next started activity the tests read.
        DataHelper.getInstance().saveOpened(true);
        return start(LoginActivity.class, null);
    }

    private static void logIn(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.loginPhoneEdit)).setText(phone);
        ((EditText) login.findViewById(R.id.loginPasswordEdit)).setText(password);
        login.findViewById(R.id.loginButton).performClick();
    }

    @Test
    public void phoneAndPasswordSignInStoresTheSessionSendsThePushTokenAndOpensMain() {
        // The push token is stored before login so that, after sign-in, the app sends it to the
        // server.
        DataHelper.getInstance().saveFCMToken("push-1");
        LoginActivity login = openLogin();
        savePng(login, "login");
        logIn(login, "5321234567", "123456");
        waitUntil(login::isFinishing);

        State.User user = server.state().user("5321234567");
        IPreferenceHelper prefs = DataHelper.getInstance().preferences();
        assertEquals(user.key, prefs.getString("KEY"));
        assertEquals(user.token, prefs.getString("TOKEN"));
        assertEquals("5321234567", DataHelper.getInstance().getUserName());
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        // The token reaches the server only after the screen has finished, so it is awaited rather
        // than asserted.
        waitUntil(() -> "push-1".equals(user.pushToken));
    }

    @Test
    public void eachLoginAnswerHasItsOwnOutcome() {
        LoginActivity login = openLogin();
        // A phone in this spaced, bracketed form is refused with the phone error.
        logIn(login, "(532) 123 45 6", "123456");
        assertEquals(login.getString(R.string.login_phone_error), messageOf(waitForDialog()));
        // Each dialog is dismissed so that the next attempt's dialog is the one waited for.
        waitForDialog().dismiss();

        logIn(login, "5321234567", "wrong");
        assertEquals(login.getString(R.string.login_error), messageOf(waitForDialog()));
        waitForDialog().dismiss();

        // The server user's lock decides the outcome: 3 gives the tokenized error and 2 the
        // session error. After the session error, no session is stored and no screen starts.
        server.state().user("5321234567").lock = "3";
        logIn(login, "5321234567", "123456");
        assertEquals(login.getString(R.string.login_tokenized_error), messageOf(waitForDialog()));
        waitForDialog().dismiss();

        server.state().user("5321234567").lock = "2";
        logIn(login, "5321234567", "123456");
        assertEquals(login.getString(R.string.login_session_error), messageOf(waitForDialog()));
        assertFalse(DataHelper.getInstance().isLoggedIn());
        assertNull(nextStartedActivity());
    }

    @Test
    public void facebookSignInStartsTheSdkAndItsGraphAnswerSignsInOrKeepsReviewData() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.loginFacebookButton).performClick();
        Intent facebook = nextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());
        // A cancelled SDK screen shows no dialog and leaves login open.
        shadowOf(login).receiveResult(facebook, Activity.RESULT_CANCELED, null);
        assertFalse(dialogShowing());
        assertFalse(login.isFinishing());

        // Facebook's servers are out of reach: from here on the Graph "me" answer is given as the
        // activity's callback hands it on.
        login.viewModel.attemptToFbLogin("fb-77", "deniz@example.com", "Deniz Ak", "http://pic.example/d.jpg");
        waitUntil(login::isFinishing);
        IPreferenceHelper prefs = DataHelper.getInstance().preferences();
        // With no server user holding this id, the id, email, name and picture are stored for
        // review, and Main starts without a session.
        assertTrue(prefs.getBoolean("FACEBOOK_REVIEW"));
        assertEquals("fb-77", prefs.getString("FID"));
        assertEquals("deniz@example.com", prefs.getString("EMAIL"));
        assertEquals("Deniz Ak", prefs.getString("NAME"));
        assertEquals("http://pic.example/d.jpg", prefs.getString("PICTURE_URL"));
        assertFalse(DataHelper.getInstance().isLoggedIn());
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        State.User user = server.state().user("5339876543");
        // Giving a server user the same id turns later attempts into sign-ins for that user,
        // decided by its lock: 3 and then 2 give the two error dialogs, and an empty lock signs
        // in.
        user.fid = "fb-77";
        user.lock = "3";
        // A fresh login screen is opened because the previous one has finished.
        login = openLogin();
        login.viewModel.attemptToFbLogin("fb-77", "zeynep@example.com", "Zeynep Kaya", "");
        assertEquals(login.getString(R.string.login_tokenized_error), messageOf(waitForDialog()));
        waitForDialog().dismiss();
        user.lock = "2";
        login.viewModel.attemptToFbLogin("fb-77", "zeynep@example.com", "Zeynep Kaya", "");
        assertEquals(login.getString(R.string.login_session_error), messageOf(waitForDialog()));

        user.lock = "";
        login.viewModel.attemptToFbLogin("fb-77", "zeynep@example.com", "Zeynep Kaya", "");
        waitUntil(login::isFinishing);
        // The session takes the server user's token, the user name becomes the profile's email,
        // and the review flag is cleared.
        assertEquals(user.token, prefs.getString("TOKEN"));
        assertEquals("zeynep@example.com", DataHelper.getInstance().getUserName());
        assertFalse(prefs.getBoolean("FACEBOOK_REVIEW"));
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }
}
