/*
 * Drives the sold flow against the stub server: one of the signed-in user's ads is picked on the
 * selection list, the price form is refused without a price, then filled and confirmed, and the
 * server's sold record and the discover feed are checked.
 */
package com.pelmedor.rekidpro.ui.sold;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.ListScreenTest;
import com.pelmedor.rekidpro.ui.main.MainActivity;
import com.pelmedor.rekidpro.ui.sold2.Sold2Activity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SoldActivityTest extends ListScreenTest {

    @Test
    public void pickedAdIsSoldAtTheTypedPriceAndShowsInDiscover() {
        State.User user = signIn("5321234567");
        // The ad is fetched before the flow so its id can later look up the sold record the server
        // stores for it.
        State.Post ad = server.state().postsOf(user, "0").get(0);
        SoldActivity mine = start(SoldActivity.class, null);
        // The ad's row is found by its shown price text and tapped, which opens the price form.
        row(mine, R.id.selectadRecycler, "7.000 ₺").performClick();
        Sold2Activity form = open(Sold2Activity.class);
        // Return values are not kept; these two lookups only check that the form lists the picked
        // ad's place and type.
        row(form, R.id.sold2Recycler, "İstanbul / Kadıköy / Fenerbahçe");
        row(form, R.id.sold2Recycler, "Kiralık Daire");
        ImageView image = form.findViewById(R.id.selectadRowImage);
        // Waits for the row image to load so the saved picture includes it.
        waitUntil(() -> image.getDrawable() != null);

        // Done with no price typed must stop at the no-price dialog, whose positive button only
        // closes it.
        shadowOf(form).clickMenuItem(R.id.sold2_done);
        assertEquals(form.getString(R.string.sold2_no_price_entered), messageOf(waitForDialog()));
        click(waitForDialog(), DialogInterface.BUTTON_POSITIVE);
        EditText price = form.findViewById(R.id.sold2RowPriceEdit);
        price.setText("1250000");
        // The typed digits are shown grouped by thousands with commas.
        assertEquals("1,250,000", price.getText().toString());
        form.findViewById(R.id.sold2RowPriceEuroRadio).performClick();
        savePng(form, "sold2");
        // Neither the refused done nor the typing has sent anything, so the server has no sold
        // record yet.
        assertNull(server.state().soldRecord(ad.id));

        shadowOf(form).clickMenuItem(R.id.sold2_done);
        // With a price, done asks for confirmation first; only its positive button sends the sale
        // and finishes the form.
        assertEquals(form.getString(R.string.sold2_ask), messageOf(waitForDialog()));
        click(waitForDialog(), DialogInterface.BUTTON_POSITIVE);
        waitUntil(form::isFinishing);
        State.Post sold = server.state().soldRecord(ad.id);
        assertNotNull(sold);
        assertEquals("1250000", sold.price);
        // The euro radio is stored on the server as currency "2".
        assertEquals("2", sold.currency);
        MainActivity main = open(MainActivity.class);
        // The discover feed shows the same price with dot grouping and the euro sign.
        row(main, R.id.discoverRecycler, "1.250.000 € bedelle satıldı");
    }
}
