/*
 * Opens the credit offers screen for a 400,000 loan over 120 months and checks the header and the
 * bank rows it lists. Rows are found by their rate text through the inherited row lookup.
 */
package com.pelmedor.rekidpro.ui.credit;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.ListScreenTest;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreditActivityTest extends ListScreenTest {

    @Test
    public void eachBankShowsItsOfferForTheSentValues() {
        signIn("5321234567");
        CreditActivity credit = start(CreditActivity.class, new CreditParam("400000,120", "400000", "120"));
        assertEquals("120 ay vadeli ₺400,000 konut kredisi:", ((TextView) credit.findViewById(R.id.creditHeaderTitleText)).getText().toString());
        View first = row(credit, R.id.creditRecycler, "%0,98");
        // At %0,98 the row shows both 5.683,48 ₺ and 682.017,48 ₺, and the %1,12 row shows
        // 6.076,69 ₺.
        assertTrue(shows(first, "5.683,48 ₺"));
        assertTrue(shows(first, "682.017,48 ₺"));
        assertTrue(shows(row(credit, R.id.creditRecycler, "%1,12"), "6.076,69 ₺"));
        // Exactly five bank offers are listed.
        assertEquals(5, ((RecyclerView) credit.findViewById(R.id.creditRecycler)).getAdapter().getItemCount());
        savePng(credit, "credit");
    }
}
