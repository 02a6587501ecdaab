/*
 * Checks the phone verification screen against the codes the stub server issues: a wrong code
 * shows an error and leaves the phone unverified, the sent code verifies it and opens the splash,
 * a code whose length is not four is refused without reaching the server, resend requests a new
 * code, and the update button opens the phone screen.
 */
package com.pelmedor.rekidpro.ui.verify;

import android.widget.EditText;

import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.ListScreenTest;
import com.pelmedor.rekidpro.ui.phone.PhoneActivity;
import com.pelmedor.rekidpro.ui.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VerifyActivityTest extends ListScreenTest {

    /**
     * Types the code into the code field and taps verify.
     */
    private static void verify(VerifyActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.verifyCodeEdit)).setText(code);
        screen.findViewById(R.id.verifyButton).performClick();
    }

    @Test
    public void theSentCodeVerifiesThePhoneAndOpensSplash() {
        State.User user = signIn("5321234567");
        // Marks the user unverified so verifying it can be seen to change.
        user.phoneVerified = false;
        VerifyActivity screen = start(VerifyActivity.class, null);
        // The screen asks the server for a code on start; waiting until the user has one makes it
        // known to the test.
        waitUntil(() -> !user.verifyCode.isEmpty());
        savePng(screen, "verify");

        // Picks a code that cannot match: "2222" when the sent code is "1111", otherwise "1111".
        verify(screen, user.verifyCode.equals("1111") ? "2222" : "1111");
        assertEquals(screen.getString(R.string.verify_wrong_code), messageOf(waitForDialog()));
        assertFalse(user.phoneVerified);
        // The error dialog is closed before the right code is tried.
        waitForDialog().dismiss();

        verify(screen, user.verifyCode);
        waitUntil(screen::isFinishing);
        assertTrue(user.phoneVerified);
        assertEquals(SplashActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCodeNotOfFourCharactersIsRefusedUnsent() {
        State.User user = signIn("5321234567");
        VerifyActivity screen = start(VerifyActivity.class, null);
        waitUntil(() -> !user.verifyCode.isEmpty());
        String code = user.verifyCode;
        // Appending a digit gives a code of five characters; it is refused, the server's code
        // stays the same and no screen starts.
        verify(screen, code + "0");
        assertEquals(screen.getString(R.string.verify_wrong_code), messageOf(waitForDialog()));
        assertEquals(code, user.verifyCode);
        assertNull(nextStartedActivity());
    }

    @Test
    public void resendAsksForACodeAgainAndUpdateOpensPhone() {
        State.User user = signIn("5321234567");
        VerifyActivity screen = start(VerifyActivity.class, null);
        waitUntil(() -> !user.verifyCode.isEmpty());
        // Clearing the stored code lets the wait below detect the new code that resend asks for.
        user.verifyCode = "";
        screen.findViewById(R.id.verifyResendButton).performClick();
        waitUntil(() -> !user.verifyCode.isEmpty());

        screen.findViewById(R.id.verifyUpdateButton).performClick();
        assertEquals(PhoneActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }
}
