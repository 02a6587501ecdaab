/*
 * Robolectric tests of the screen that lists a user's old ads. Tapping an ad asks whether to renew
 * it, and confirming makes the matching post on the stub server active. A user with no such ad
 * sees a placeholder row instead.
 */
package com.pelmedor.rekidpro.ui.old;

import android.content.DialogInterface;

import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.ListScreenTest;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OldActivityTest extends ListScreenTest {

    @Test
    public void tappedOldPostIsRenewedAfterConfirming() {
        State.User user = signIn("5321234567");
        State.Post old = null;
        // Keeps the last inactive post of kind "0". The tapped price row below is expected to be
        // this post.
        for (State.Post p : server.state().postsOf(user, "0")) if (!p.active) old = p;
        OldActivity screen = start(OldActivity.class, null);
        row(screen, R.id.selectadRecycler, "5.500 ₺").performClick();
        savePng(screen, "old");
        assertEquals(screen.getString(R.string.old_renew_ask), messageOf(waitForDialog()));
        click(waitForDialog(), DialogInterface.BUTTON_POSITIVE);
        // The renewal answer arrives after the click, so the test polls until the latest dialog
        // carries the done message.
        waitUntil(() -> screen.getString(R.string.old_renew_done).equals(messageOf(waitForDialog())));
        assertTrue(old.active);
    }

    @Test
    public void userWithoutOldPostsSeesThePlaceholder() {
        signIn("5339876543");
        OldActivity screen = start(OldActivity.class, null);
        row(screen, R.id.selectadRecycler, screen.getString(R.string.old_renew_no_ad_error));
    }
}
