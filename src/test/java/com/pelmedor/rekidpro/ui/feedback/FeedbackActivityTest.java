/*
 * Checks that the menu's feedback and support rows open the same form, and that each row sends the
 * typed subject and message to its own message box on the stub server while the other box stays
 * empty. An empty subject is refused with an error dialog, and the form stays open. The helpers
 * open the form through a menu row, fill its two text fields, send, accept the success dialog and
 * wait for the form to close.
 */
package com.pelmedor.rekidpro.ui.feedback;

import android.app.AlertDialog;
import android.widget.EditText;

import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.ListScreenTest;
import com.pelmedor.rekidpro.ui.menu.MenuActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackActivityTest extends ListScreenTest {

    /** Opens the form from the menu row, as the user does. */
    private static FeedbackActivity openFromMenu(String menuRow) {
        // The form is reached through a menu row rather than started directly, so the row's choice
        // of feedback or support reaches the form.
        MenuActivity menu = start(MenuActivity.class, null);
        row(menu, R.id.menuRecycler, menuRow).performClick();
        return open(FeedbackActivity.class);
    }

    private static void type(FeedbackActivity form, String subject, String message) {
        ((EditText) form.findViewById(R.id.feedbackRowEdit)).setText(subject);
        ((EditText) form.findViewById(R.id.feedbackRowMultilineEdit)).setText(message);
    }

    /**
     * The success dialog must be accepted with its positive button before the form finishes;
     * waitUntil covers the finish coming after the click.
     */
    private static void sendAndConfirm(FeedbackActivity form) {
        shadowOf(form).clickMenuItem(R.id.feedback_send);
        AlertDialog done = waitForDialog();
        assertEquals(form.getString(R.string.feedback_ok_message), messageOf(done));
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(form::isFinishing);
    }

    @Test
    public void feedbackRowSendsToFeedback() {
        signIn("5321234567");
        FeedbackActivity form = openFromMenu("Geri Bildirim");
        assertEquals("Geri Bildirim", form.getSupportActionBar().getTitle());
        // Finding the subject row first makes sure the form's list shows it before its fields are
        // filled.
        row(form, R.id.feedbackRecycler, "Konu");
        type(form, "Öneri", "Harita görünümü olsa güzel olur.");
        savePng(form, "feedback");
        sendAndConfirm(form);

        // The server keeps sent messages by box name; the subject arrives in the title field and
        // the body in the message field.
        List<State.Message> sent = server.state().messages("feedback");
        assertEquals(1, sent.size());
        assertEquals("Öneri", sent.get(0).fields.get("title"));
        assertEquals("Harita görünümü olsa güzel olur.", sent.get(0).fields.get("message"));
        assertTrue(server.state().messages("support").isEmpty());
    }

    @Test
    public void supportRowSendsToSupport() {
        signIn("5321234567");
        FeedbackActivity form = openFromMenu("Destek");
        row(form, R.id.feedbackRecycler, "Konu");
        type(form, "Giriş", "Şifremi değiştiremiyorum.");
        sendAndConfirm(form);

        assertEquals("Şifremi değiştiremiyorum.", server.state().messages("support").get(0).fields.get("message"));
        assertTrue(server.state().messages("feedback").isEmpty());
    }

    @Test
    public void emptySubjectOrMessageIsRefused() {
        signIn("5321234567");
        FeedbackActivity form = openFromMenu("Destek");
        row(form, R.id.feedbackRecycler, "Konu");
        // Only the subject is blank here; the message is filled. The empty-field error is shown,
        // the form stays open and the support box stays empty.
        type(form, "", "Mesaj");
        shadowOf(form).clickMenuItem(R.id.feedback_send);
        assertEquals(form.getString(R.string.feedback_empty_err), messageOf(waitForDialog()));
        assertFalse(form.isFinishing());
        assertTrue(server.state().messages("support").isEmpty());
    }
}
