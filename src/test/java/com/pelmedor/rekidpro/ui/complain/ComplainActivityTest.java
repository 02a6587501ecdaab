/*
 * Checks the report screen. The report menu item appears only after a reason is picked. The
 * "Diğer" reason shows a text field and will not send while that text is empty, and any other
 * reason hides the field and sends no text. A report is posted to the stub server's "spam"
 * messages, and the screen closes once the done dialog is confirmed.
 */
package com.pelmedor.rekidpro.ui.complain;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.ListScreenTest;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComplainActivityTest extends ListScreenTest {

    @Test
    public void theChosenReasonWithItsTextIsReportedAndTheScreenGoesBack() {
        signIn("5321234567");
        ComplainActivity complain = start(ComplainActivity.class, new ComplainParam("103"));
        row(complain, R.id.complainRecycler, "Uygunsuz içerik");
        // No report action exists before a reason is chosen.
        assertNull(complain.findViewById(R.id.complain_report));
        row(complain, R.id.complainRecycler, "Diğer").performClick();
        waitUntil(() -> complain.findViewById(R.id.complain_report) != null);
        assertEquals(View.VISIBLE, complain.findViewById(R.id.complainDetailLinear).getVisibility());
        ((EditText) complain.findViewById(R.id.complainDetailEdit)).setText("Fiyat gerçeği yansıtmıyor.");
        savePng(complain, "complain");

        shadowOf(complain).clickMenuItem(R.id.complain_report);
        AlertDialog done = waitForDialog();
        assertEquals(complain.getString(R.string.complain_done_text), messageOf(done));
        Map<String, String> sent = server.state().messages("spam").get(0).fields;
        assertEquals("103", sent.get("id"));
        // "Diğer" is sent as reason "4", with the typed text in "comments".
        assertEquals("4", sent.get("stype"));
        assertEquals("Fiyat gerçeği yansıtmıyor.", sent.get("comments"));
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(complain::isFinishing);
    }

    @Test
    public void theLastReasonNeedsItsTextAndTheOthersSendNone() {
        signIn("5321234567");
        ComplainActivity complain = start(ComplainActivity.class, new ComplainParam("103"));
        row(complain, R.id.complainRecycler, "Diğer").performClick();
        waitUntil(() -> complain.findViewById(R.id.complain_report) != null);
        // Network work runs at once here, so an empty message list afterwards shows that nothing
        // was sent, rather than that nothing has arrived yet.
        tapAndAnswer(complain.findViewById(R.id.complain_report));
        assertTrue(server.state().messages("spam").isEmpty());

        ((EditText) complain.findViewById(R.id.complainDetailEdit)).setText("Yazılan metin");
        row(complain, R.id.complainRecycler, "Yanıltıcı bilgi").performClick();
        assertEquals(View.GONE, complain.findViewById(R.id.complainDetailLinear).getVisibility());
        shadowOf(complain).clickMenuItem(R.id.complain_report);
        assertNotNull(waitForDialog());
        assertEquals("1", server.state().messages("spam").get(0).fields.get("stype"));
        // Text typed under "Diğer" is dropped once another reason is chosen, so the reason "1"
        // report carries empty comments.
        assertEquals("", server.state().messages("spam").get(0).fields.get("comments"));
    }
}
