/*
 * A Robolectric test of the phone change screen. A number that already belongs to another seeded
 * user is refused with an error dialog, and the screen stays open. A free number is formatted as
 * it is typed, saved on the stub server, clears the verified flag and closes the screen.
 */
package com.pelmedor.rekidpro.ui.phone;

import android.widget.EditText;

import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.ListScreenTest;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneActivityTest extends ListScreenTest {

    @Test
    public void aRefusedNumberShowsTheErrorAndAnAcceptedOneGoesBack() {
        State.User user = signIn("5321234567");
        user.phoneVerified = true;
        PhoneActivity screen = start(PhoneActivity.class, null);
        EditText phone = screen.findViewById(R.id.phoneEdit);
        // This number belongs to the other seeded user, so the save is refused.
        phone.setText("5339876543");
        screen.findViewById(R.id.phoneSaveButton).performClick();
        assertEquals(screen.getString(R.string.phone_error), messageOf(waitForDialog()));
        waitForDialog().dismiss();
        assertFalse(screen.isFinishing());

        phone.setText("5551112233");
        // The field formats digits as they are entered: 5551112233 shows as (555) 111 22 33, but
        // the server gets bare digits.
        assertEquals("(555) 111 22 33", phone.getText().toString());
        savePng(screen, "phone");
        screen.findViewById(R.id.phoneSaveButton).performClick();
        waitUntil(screen::isFinishing);
        assertEquals("5551112233", user.phone);
        assertFalse(user.phoneVerified);
        // The server's lookup by the new number now returns the very same user object.
        assertTrue(server.state().user("5551112233") == user);
    }
}
