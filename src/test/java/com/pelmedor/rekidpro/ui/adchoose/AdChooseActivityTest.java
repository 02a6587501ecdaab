/*
 * Checks that the ad-type chooser drills down one level per tap and steps back when an already
 * picked row is tapped again. When a leaf is picked, the chooser closes and opens the create
 * screen with the request type, the leaf's choice id and the title it was given.
 */
package com.pelmedor.rekidpro.ui.adchoose;

import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.ListScreenTest;
import com.pelmedor.rekidpro.ui.create.CreateActivity;
import com.pelmedor.rekidpro.ui.create.CreateParam;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdChooseActivityTest extends ListScreenTest {

    @Test
    public void pickedLevelGoesBackAndALeafOpensCreate() {
        signIn("5321234567");
        AdChooseActivity chooser = start(AdChooseActivity.class, new AdChooseParam(AdChooseParam.Type.REQUEST, "Talep Ver"));
        assertEquals("Talep Ver", chooser.getSupportActionBar().getTitle());
        row(chooser, R.id.adChooseRecycler, "İLAN TİPİ SEÇİNİZ");
        row(chooser, R.id.adChooseRecycler, "Konut").performClick();
        row(chooser, R.id.adChooseRecycler, "İŞLEM TİPİ SEÇİNİZ");
        savePng(chooser, "ad_choose");

        // Tapping the picked "Konut" again returns to the first level, as the "İLAN TİPİ SEÇİNİZ"
        // header shows.
        row(chooser, R.id.adChooseRecycler, "Konut").performClick();
        row(chooser, R.id.adChooseRecycler, "İLAN TİPİ SEÇİNİZ");
        row(chooser, R.id.adChooseRecycler, "İşyeri").performClick();
        row(chooser, R.id.adChooseRecycler, "Kiralık").performClick();
        row(chooser, R.id.adChooseRecycler, "EMLAK TİPİ SEÇİNİZ");
        row(chooser, R.id.adChooseRecycler, "Ofis").performClick();

        // The create screen is opened only after the chooser finishes, so the started intent is
        // the one sent for the leaf "Ofis".
        waitUntil(chooser::isFinishing);
        CreateParam param = (CreateParam) open(CreateActivity.class).viewModel.extra;
        assertEquals(CreateParam.Type.REQUEST, param.getType());
        assertEquals("222", param.getChoiceId());
        assertEquals("Talep Ver", param.getTitle());
    }
}
