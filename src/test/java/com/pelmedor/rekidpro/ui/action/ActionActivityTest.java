/*
 * Checks the action hub. An unpaid user sees the payment page instead of the actions. A paid user
 * sees the remaining free-post count from the stub server, and each action row starts its own
 * screen. Every row tap is paired with open, which consumes that started intent and asserts its
 * target, so the taps and opens must stay in the same order.
 */
package com.pelmedor.rekidpro.ui.action;

import android.view.View;
import android.widget.TextView;

import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.ListScreenTest;
import com.pelmedor.rekidpro.ui.adchoose.AdChooseActivity;
import com.pelmedor.rekidpro.ui.adchoose.AdChooseParam;
import com.pelmedor.rekidpro.ui.export.ImportActivity;
import com.pelmedor.rekidpro.ui.old.OldActivity;
import com.pelmedor.rekidpro.ui.sold.SoldActivity;
import com.syvanix.core.base.SyvanixActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActionActivityTest extends ListScreenTest {

    /**
     * Taps the row and reads the parameter that the chooser received, so both ad rows can be
     * checked for their type and title.
     */
    private static AdChooseParam chooserParam(ActionActivity hub, String row) {
        row(hub, R.id.actionRecycler, row).performClick();
        AdChooseActivity chooser = open(AdChooseActivity.class);
        return (AdChooseParam) chooser.viewModel.extra;
    }

    @Test
    public void unpaidUserGetsThePaymentPage() {
        signIn("5321234567");
        ActionActivity hub = start(ActionActivity.class, null);
        View payment = hub.findViewById(R.id.actionPaymentWeb);
        waitUntil(() -> payment.getVisibility() == View.VISIBLE);
        // The nested action content stays hidden while payment is due.
        assertEquals(View.GONE, hub.findViewById(R.id.actionNested).getVisibility());
    }

    @Test
    public void paidUserSeesFreePostsAndTheRowsOpenTheirScreens() {
        // Marking the user paid on the stub server before sign-in makes the hub load the paid
        // layout.
        server.state().user("5321234567").paid = true;
        signIn("5321234567");
        ActionActivity hub = start(ActionActivity.class, null);
        TextView remaining = hub.findViewById(R.id.actionRemainingText);
        waitUntil(() -> remaining.getText().length() > 0);
        assertEquals("Kalan ücretsiz ilan hakkınız: 8", remaining.getText().toString());
        assertEquals(View.GONE, hub.findViewById(R.id.actionPaymentWeb).getVisibility());
        savePng(hub, "action");

        AdChooseParam ad = chooserParam(hub, "İlan Ver");
        assertEquals(AdChooseParam.Type.AD, ad.getType());
        assertEquals("İlan Ver", ad.getTitle());
        assertEquals(AdChooseParam.Type.REQUEST, chooserParam(hub, "Talep Ver").getType());
        row(hub, R.id.actionRecycler, "Satış Bildir").performClick();
        // The hub activity stays in use after each open, so the next row can be tapped on the same
        // screen.
        open(SoldActivity.class);
        row(hub, R.id.actionRecycler, "İlan İçe Aktar").performClick();
        open(ImportActivity.class);
        row(hub, R.id.actionRecycler, "İlan Yenile").performClick();
        open(OldActivity.class);
    }
}
