/*
 * Checks Main for a signed-in user. The first start opens the tip screen, marks the tip as shown
 * and clears the network flag. Each bottom tab sets the toolbar title, and the invite button
 * shares a message with a link holding the user's key. The settings button opens the menu, and a
 * second start opens no tip.
 */
package com.pelmedor.rekidpro.ui.main;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pelmedor.rekidpro.AppTest;
import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.menu.MenuActivity;
import com.pelmedor.rekidpro.ui.tip.TipActivity;
import com.syvanix.core.data.DataHelper;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest extends AppTest {

    private static void tab(MainActivity main, int tabId, int titleId) {
        main.findViewById(tabId).performClick();
        String title = main.getString(titleId);
        // The title changes after the click, so the toolbar text is awaited rather than asserted.
        waitUntil(() -> title.equals(((TextView) main.findViewById(R.id.mainToolbarText)).getText().toString()));
    }

    @Test
    public void tabsSetTheTitleAndTheToolbarInvitesAndOpensMenu() {
        State.User user = signIn("5321234567");
        // NETWORK_CHANGED is set before the start so the test can check that Main's start clears
        // it.
        DataHelper.getInstance().preferences().putBoolean("NETWORK_CHANGED", true);
        MainActivity main = start(MainActivity.class, null);
        assertEquals(TipActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(DataHelper.getInstance().preferences().getBoolean("TIP_SHOWED"));
        assertFalse(DataHelper.getInstance().preferences().getBoolean("NETWORK_CHANGED"));

        tab(main, R.id.discoverFragment, R.string.discover_title);
        savePng(main, "main");
        tab(main, R.id.matchFragment, R.string.match_title);
        tab(main, R.id.newsFragment, R.string.news_title);
        tab(main, R.id.calculateFragment, R.string.calculate_title);
        tab(main, R.id.favoriteFragment, R.string.favorite_title);
        tab(main, R.id.discoverFragment, R.string.discover_title);

        main.findViewById(R.id.mainInviteLinear).performClick();
        // The invite starts a chooser, and the share intent it wraps is read from EXTRA_INTENT.
        Intent share = nextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.menu_invite_message) + "\nhttp://invite.example/?ref=" + user.key,
                share.getStringExtra(Intent.EXTRA_TEXT));
        main.findViewById(R.id.mainSettingsIButton).performClick();
        // Idles the main looper so that work posted by the click runs before the started screen is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MenuActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        // The second start opens no tip, since TIP_SHOWED is now set.
        start(MainActivity.class, null);
        assertNull(nextStartedActivity());
    }
}
