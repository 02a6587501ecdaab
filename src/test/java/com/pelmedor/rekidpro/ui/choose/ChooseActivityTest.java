/*
 * Checks the path chooser over the stub server's locations and companies. Tapping a row goes down
 * one level, and tapping a row already picked goes back up. A leaf, a reached level limit or the
 * OK menu item closes the screen with RESULT_OK and an item id plus the picked names joined by " /
 * ". The "Diğer" company row asks for a name in a dialog and rejects some names before returning
 * it with item id "0".
 */
package com.pelmedor.rekidpro.ui.choose;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.ListScreenTest;
import com.syvanix.core.custom.dataholder.SyvanixItemValue;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChooseActivityTest extends ListScreenTest {

    /**
     * Waits for the chooser to finish, then reads the picked value stored in the result intent
     * under the chooser's class name.
     */
    private static SyvanixItemValue result(ChooseActivity choose) {
        waitUntil(choose::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        return (SyvanixItemValue) shadowOf(choose).getResultIntent().getSerializableExtra(ChooseActivity.class.getName());
    }

    @Test
    public void pickedPathGoesBackAndALeafReturnsThePath() {
        signIn("5321234567");
        ChooseActivity choose = start(ChooseActivity.class, new ChooseParam("locations"));
        row(choose, R.id.chooseRecycler, "İL SEÇİNİZ");
        row(choose, R.id.chooseRecycler, "İstanbul").performClick();
        row(choose, R.id.chooseRecycler, "İLÇE SEÇİNİZ");
        row(choose, R.id.chooseRecycler, "Kadıköy");
        savePng(choose, "choose");

        // Tapping the picked "İstanbul" goes back to the province list, so a different path can be
        // picked.
        row(choose, R.id.chooseRecycler, "İstanbul").performClick();
        row(choose, R.id.chooseRecycler, "İL SEÇİNİZ");
        row(choose, R.id.chooseRecycler, "İzmir").performClick();
        row(choose, R.id.chooseRecycler, "Karşıyaka").performClick();
        row(choose, R.id.chooseRecycler, "MAHALLE SEÇİNİZ");
        row(choose, R.id.chooseRecycler, "Bostanlı").performClick();

        SyvanixItemValue picked = result(choose);
        assertEquals("350101", picked.getItem());
        // Each picked level adds a name, joined with " / " in the order it was picked.
        assertEquals("İzmir / Karşıyaka / Bostanlı", picked.getValue());
    }

    @Test
    public void limitEndsThePickAndOkReturnsAPartialPath() {
        signIn("5321234567");
        // The level argument 2 ends the pick at the district, with no tap on OK.
        ChooseActivity limited = start(ChooseActivity.class, new ChooseParam("locations", 2, false, false));
        row(limited, R.id.chooseRecycler, "Ankara").performClick();
        row(limited, R.id.chooseRecycler, "Çankaya").performClick();
        assertEquals("Ankara / Çankaya", result(limited).getValue());

        ChooseActivity withImages = start(ChooseActivity.class, new ChooseParam("locations", 2, false, true));
        row(withImages, R.id.chooseRecycler, "Ankara").performClick();
        row(withImages, R.id.chooseRecycler, "Çankaya");
        // When the fourth argument is true, the province row shows no image on the locations list.
        assertEquals(View.GONE, row(withImages, R.id.chooseRecycler, "Ankara").findViewById(R.id.createRowImage).getVisibility());

        // With only the boolean argument, the pick can end early; OK then returns the last picked
        // level, Ankara, as item "6".
        ChooseActivity partial = start(ChooseActivity.class, new ChooseParam("locations", true));
        row(partial, R.id.chooseRecycler, "Ankara").performClick();
        row(partial, R.id.chooseRecycler, "Çankaya");
        shadowOf(partial).clickMenuItem(R.id.choose_ok);
        assertEquals("6", result(partial).getItem());
    }

    /**
     * Depth-first search that returns the first EditText found, or null when the tree has none.
     */
    private static EditText edit(android.view.View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = edit(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void nameOtherCompany(ChooseActivity choose, String name) {
        row(choose, R.id.chooseRecycler, "Diğer").performClick();
        AlertDialog input = waitForDialog();
        edit(input.getWindow().getDecorView()).setText(name);
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void otherCompanyAsksForANameAndChecksIt() {
        signIn("5321234567");
        ChooseActivity choose = start(ChooseActivity.class, new ChooseParam("companies", 2, false, true));
        // With the fourth argument true, the companies list shows an image on the company row.
        assertEquals(View.VISIBLE, row(choose, R.id.chooseRecycler, "Anadolu Emlak").findViewById(R.id.createRowImage).getVisibility());

        nameOtherCompany(choose, "");
        AlertDialog error = waitForDialog();
        // An empty name is rejected with the empty-name message, and the error dialog must be
        // dismissed before the next attempt.
        assertEquals(choose.getString(R.string.choose_custom_company_contain_empty_error), messageOf(error));
        error.dismiss();
        nameOtherCompany(choose, "Pelmedor Emlak");
        // A name containing "Pelmedor" is rejected as well, and the screen stays open.
        assertEquals(choose.getString(R.string.choose_custom_company_contain_pelmedor_error), messageOf(waitForDialog()));
        assertFalse(choose.isFinishing());
        waitForDialog().dismiss();

        nameOtherCompany(choose, "Yeni Ufuk Emlak");
        SyvanixItemValue custom = result(choose);
        // A typed company has no list id, so item "0" is returned along with the text as entered.
        assertEquals("0", custom.getItem());
        assertEquals("Yeni Ufuk Emlak", custom.getValue());
    }
}
