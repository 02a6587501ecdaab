/*
 * Robolectric tests for the menu list screen: its profile header, the rows that start other
 * screens, the logout confirmation and some edge cases. Tests sign in against the stub server,
 * start the activity, find rows by label and check each intent popped from the started-activity
 * queue. Logout is checked on both sides: in the shared DataHelper's local flags and in the
 * server's session table. Further cases cover a recreated activity, a review mode set up only
 * through stored preferences, and a logout the server refuses.
 */
package com.pelmedor.rekidpro.ui.menu;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.ListScreenTest;
import com.pelmedor.rekidpro.ui.feedback.FeedbackActivity;
import com.pelmedor.rekidpro.ui.settings.SettingsActivity;
import com.pelmedor.rekidpro.ui.splash.SplashActivity;
import com.pelmedor.rekidpro.ui.update.UpdateActivity;
import com.pelmedor.rekidpro.ui.web.WebActivity;
import com.pelmedor.rekidpro.ui.web.WebParam;
import com.syvanix.core.base.SyvanixActivity;
import com.syvanix.core.data.DataHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuActivityTest extends ListScreenTest {

    /**
     * Looks the id up across the whole screen. With a single header row, this resolves to that
     * row's field.
     */
    private static String text(MenuActivity menu, int id) {
        return ((TextView) menu.findViewById(id)).getText().toString();
    }

    @Test
    public void headerRowsAndLogout() {
        State.User user = signIn("5321234567");
        MenuActivity menu = start(MenuActivity.class, null);
        row(menu, R.id.menuRecycler, "Ahmet Yılmaz");
        assertEquals("Anadolu Emlak", text(menu, R.id.menuUserRowCompanyText));
        assertEquals("Konut", text(menu, R.id.menuUserRowExpertiseText));
        savePng(menu, "menu");

        row(menu, R.id.menuRecycler, "Profilimi Güncelle").performClick();
        assertEquals(UpdateActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        row(menu, R.id.menuRecycler, "Ayarlar").performClick();
        assertEquals(SettingsActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        row(menu, R.id.menuRecycler, "Arkadaşını Davet Et").performClick();
        // The started intent carries the share intent as its EXTRA_INTENT. The text in it is the
        // invite message, a newline and a referral link ending in the user's key.
        Intent share = nextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(menu.getString(R.string.menu_invite_message) + "\nhttp://app.example/?ref=" + user.key,
                share.getStringExtra(Intent.EXTRA_TEXT));
        row(menu, R.id.menuRecycler, "Destek").performClick();
        assertEquals(FeedbackActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        row(menu, R.id.menuRecycler, "Gizlilik Politikası").performClick();
        // Screens on this base class get their parameter as a Serializable. The SyvanixActivity
        // class name serves both as the bundle's key and as the key inside the bundle.
        WebParam page = (WebParam) nextStartedActivity().getBundleExtra(SyvanixActivity.class.getName())
                .getSerializable(SyvanixActivity.class.getName());
        assertEquals("Gizlilik Politikası", page.getTitle());
        assertEquals(menu.getString(R.string.menu_privacy_url), page.getUrl());

        row(menu, R.id.menuRecycler, "Çıkış Yap").performClick();
        // The logout runs only after the confirmation's positive button is pressed.
        AlertDialog confirm = waitForDialog();
        assertEquals(menu.getString(R.string.menu_logout_dialog), messageOf(confirm));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The logout does not finish within the click, so the test polls until the local login
        // flag clears.
        waitUntil(() -> !DataHelper.getInstance().isLoggedIn());
        // A completed logout returns to the splash screen and finishes the menu. It keeps the
        // opened-before flag, and the server no longer has a session for that key and token.
        assertEquals(SplashActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(menu.isFinishing());
        assertTrue(DataHelper.getInstance().isOpenedBefore());
        assertNull(server.state().session(user.key, user.token));
    }

    @Test
    public void aRecreatedMenuDoesNotOpenTheLastScreenAgain() {
        signIn("5321234567");
        // Built with a controller rather than the start helper, so that this same activity can be
        // recreated below.
        ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class).setup();
        row(menu.get(), R.id.menuRecycler, "Ayarlar").performClick();
        assertEquals(SettingsActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        // After recreation the row is found again, but no new activity is queued. The earlier row
        // click is not replayed.
        menu.recreate();
        row(menu.get(), R.id.menuRecycler, "Ayarlar");
        assertNull(nextStartedActivity());
    }

    @Test
    public void reviewModeShowsStoredProfileAndAsksToCompleteIt() {
        // Review mode comes only from preferences, with no server sign-in. The header shows the
        // stored name and an empty company.
        DataHelper.getInstance().preferences().putBoolean("FACEBOOK_REVIEW", true);
        DataHelper.getInstance().preferences().putString("NAME", "Deniz Ak");
        MenuActivity menu = start(MenuActivity.class, null);
        row(menu, R.id.menuRecycler, "Deniz Ak");
        assertEquals("", text(menu, R.id.menuUserRowCompanyText));

        // In review mode the settings row shows the review dialog instead of starting the settings
        // screen.
        row(menu, R.id.menuRecycler, "Ayarlar").performClick();
        assertEquals(menu.getString(R.string.all_review_dialog), messageOf(waitForDialog()));
        assertNull(nextStartedActivity());
    }

    @Test
    public void logoutRefusedByTheServerKeepsTheSession() {
        State.User user = signIn("5321234567");
        MenuActivity menu = start(MenuActivity.class, null);
        row(menu, R.id.menuRecycler, "Ahmet Yılmaz");
        // Blanking the token on the server side means it no longer matches the client's token, so
        // the server refuses the logout.
        user.token = "";

        row(menu, R.id.menuRecycler, "Çıkış Yap").performClick();
        tapAndAnswer(waitForDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // After the refused logout, the local session stays, nothing is started and the menu stays
        // open.
        assertTrue(DataHelper.getInstance().isLoggedIn());
        assertNull(nextStartedActivity());
        assertFalse(menu.isFinishing());
    }
}
