/*
 * Robolectric tests of the sign-up screen, a RecyclerView form of alternating header and input
 * rows. Helpers scroll to and bind a given adapter position, type into input rows and press the
 * confirm row, so each test drives the form by position. The tests cover the account type switch
 * that relabels headers and a full firm sign-up that logs in and can then log in again by
 * password. They also cover each validation dialog in order, a send the server refuses, and review
 * mode. In review mode the menu's settings row opens this screen with stored external ids, which
 * the send carries to the server.
 */
package com.pelmedor.rekidpro.ui.register;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.ListScreenTest;
import com.pelmedor.rekidpro.ui.login.LoginActivity;
import com.pelmedor.rekidpro.ui.main.MainActivity;
import com.pelmedor.rekidpro.ui.menu.MenuActivity;
import com.syvanix.core.base.SyvanixActivity;
import com.syvanix.core.data.DataHelper;
import com.syvanix.core.data.prefs.IPreferenceHelper;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterActivityTest extends ListScreenTest {

    /** The view at this adapter position (section s: header 2s, row 2s+1), once bound. */
    private static View item(RegisterActivity register, int position) {
        // Rows that are off screen are not bound. Each pass scrolls, forces a measure and layout
        // at the list's current size and then looks the holder up, repeating until it exists.
        RecyclerView list = register.findViewById(R.id.registerRecycler);
        // A one-element array lets the lambda hand the found view out.
        View[] found = new View[1];
        waitUntil(() -> {
            list.scrollToPosition(position);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            // The assignment inside the condition both stores the view and ends the wait once it
            // is non-null.
            return (found[0] = holder == null ? null : holder.itemView) != null;
        });
        return found[0];
    }

    private static String header(RegisterActivity register, int section) {
        // Headers sit at even positions, so section 2's header is at position 4.
        return ((TextView) item(register, 2 * section)).getText().toString();
    }

    /** Types into the rows 1 to 5: name, phone, e-mail, password, password again. */
    private static void fill(RegisterActivity register, String... values) {
        // Value i goes to position 2i+3, the input row of section i+1: name at 3, phone at 5,
        // e-mail at 7, passwords at 9 and 11. Rows beyond the given values keep their text.
        for (int i = 0; i < values.length; i++) ((EditText) item(register, 2 * i + 3)).setText(values[i]);
    }

    private static void confirm(RegisterActivity register, boolean terms) {
        // Position 13 is section 6's row, which holds the terms box and the confirm button.
        View row = item(register, 13);
        ((CheckBox) row.findViewById(R.id.registerConfirmRowCheckBox)).setChecked(terms);
        row.findViewById(R.id.registerRowConfirmButton).performClick();
    }

    private static void expectDialog(RegisterActivity register, int text) {
        // The dialog is dismissed after the check, so the next waitForDialog finds a new one
        // rather than this one.
        assertEquals(register.getString(text), messageOf(waitForDialog()));
        waitForDialog().dismiss();
    }

    @Test
    public void firmRegistrationSignsInOpensMainAndCanThenLogIn() {
        RegisterActivity register = start(RegisterActivity.class, null);
        assertEquals("ADINIZ SOYADINIZ", header(register, 1));
        // Position 1 is section 0's row, which holds the account type buttons. Each press relabels
        // headers at once: firm and consultant labels differ for sections 1 and 2.
        item(register, 1).findViewById(R.id.registerRowTypeFirmButton).performClick();
        assertEquals("FİRMA ADINIZ", header(register, 1));
        assertEquals("SABİT HAT NUMARANIZ", header(register, 2));
        item(register, 1).findViewById(R.id.registerTypeConsultantButton).performClick();
        assertEquals("CEP TELEFONU NUMARANIZ", header(register, 2));
        item(register, 1).findViewById(R.id.registerRowTypeFirmButton).performClick();

        fill(register, "Mavi Emlak", "2125551234", "info@mavi.example", "gizli1", "gizli1");
        savePng(register, "register");
        confirm(register, true);
        // The send finishes after the click. Once logged in, the server user has type "1" and the
        // same token and phone as stored locally.
        waitUntil(() -> DataHelper.getInstance().isLoggedIn());
        State.User user = server.state().user("2125551234");
        assertEquals("1", user.type);
        assertEquals("Mavi Emlak", user.name);
        assertEquals(user.token, DataHelper.getInstance().preferences().getString("TOKEN"));
        assertEquals("2125551234", DataHelper.getInstance().getUserName());
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        // With credentials cleared and the opened flag set, the login screen takes the same phone
        // and password and restores the server's token.
        DataHelper.getInstance().clearCredentials();
        DataHelper.getInstance().saveOpened(true);
        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.loginPhoneEdit)).setText("2125551234");
        ((EditText) login.findViewById(R.id.loginPasswordEdit)).setText("gizli1");
        login.findViewById(R.id.loginButton).performClick();
        waitUntil(login::isFinishing);
        assertEquals(user.token, DataHelper.getInstance().preferences().getString("TOKEN"));
    }

    @Test
    public void checksRunInOrderEachWithItsDialogAndARefusedSendFails() {
        RegisterActivity register = start(RegisterActivity.class, null);
        // Checks fire one at a time in this order: a nine-digit phone, a missing e-mail,
        // mismatched passwords, then an unticked terms box. Each fill rewrites only the rows it is
        // given.
        fill(register, "Deniz Ak", "555123456");
        confirm(register, false);
        expectDialog(register, R.string.register_phone_error_dialog);
        fill(register, "Deniz Ak", "5551234567");
        confirm(register, false);
        expectDialog(register, R.string.register_email_error_dialog);
        fill(register, "Deniz Ak", "5551234567", "deniz@example.com", "abc", "abd");
        confirm(register, false);
        expectDialog(register, R.string.register_password_error_dialog);
        fill(register, "Deniz Ak", "5551234567", "deniz@example.com", "abc", "abc");
        confirm(register, false);
        expectDialog(register, R.string.register_check_err);
        // With terms ticked, an empty name gives the fill-all-fields dialog. The name tried next
        // is refused by the register_pelmedor_contained check, and no user is created.
        fill(register, "");
        confirm(register, true);
        expectDialog(register, R.string.register_fill_all_fields);
        fill(register, "PelmeDor Emlak");
        confirm(register, true);
        expectDialog(register, R.string.register_pelmedor_contained);
        assertNull(server.state().user("5551234567"));

        // Every local check now passes, but the phone already belongs to a seeded user, so the
        // server refuses the send. The result is a failure dialog, no login and nothing started.
        fill(register, "Deniz Ak", "5321234567");
        confirm(register, true);
        expectDialog(register, R.string.register_failed);
        assertFalse(DataHelper.getInstance().isLoggedIn());
        assertNull(nextStartedActivity());
    }

    @Test
    public void reviewDialogOpensRegisterWithTheStoredIdWhichTheSendCarries() {
        IPreferenceHelper prefs = DataHelper.getInstance().preferences();
        // Review mode with a stored id and e-mail makes the settings row ask the user to register
        // instead.
        prefs.putBoolean("FACEBOOK_REVIEW", true);
        prefs.putString("FID", "fb-5");
        prefs.putString("EMAIL", "deniz@example.com");
        MenuActivity menu = start(MenuActivity.class, null);
        row(menu, R.id.menuRecycler, "Ayarlar").performClick();
        assertEquals(menu.getString(R.string.all_review_dialog), messageOf(waitForDialog()));
        waitForDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets posted work run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        RegisterParam param = (RegisterParam) nextStartedActivity().getBundleExtra(SyvanixActivity.class.getName())
                .getSerializable(SyvanixActivity.class.getName());
        assertEquals("fb-5", param.getFacebookId());
        // The id that is not in use is carried as an empty string.
        assertEquals("", param.getLinkedInId());

        // As a LinkedIn sign-in of an unknown account leaves the app.
        prefs.putBoolean("FACEBOOK_REVIEW", false);
        // The flow is rerun with the other review flag and id; this time the form is filled and
        // sent.
        prefs.putBoolean("LINKEDIN_REVIEW", true);
        prefs.putString("LID", "li-9");
        menu = start(MenuActivity.class, null);
        row(menu, R.id.menuRecycler, "Ayarlar").performClick();
        waitForDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RegisterActivity register = open(RegisterActivity.class);
        fill(register, "Deniz Ak", "5551234567", "deniz@example.com", "abc", "abc");
        confirm(register, true);
        waitUntil(() -> DataHelper.getInstance().isLoggedIn());
        State.User user = server.state().user("5551234567");
        // The server stores only the id from the active review mode, and the sign-up clears that
        // mode's flag.
        assertEquals("li-9", user.lid);
        assertEquals("", user.fid);
        assertFalse(prefs.getBoolean("LINKEDIN_REVIEW"));
    }
}
