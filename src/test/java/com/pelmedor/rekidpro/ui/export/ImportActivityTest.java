/*
 * Drives the import screen through to a sent post: a typed link and a tap on the import button
 * open the create form in import mode, the form is filled and sent, and Main's Discover list must
 * then show the new post. The form fields, location and photo pickers and the send confirmation
 * come from CreateFormTest.
 */
package com.pelmedor.rekidpro.ui.export;

import android.widget.EditText;

import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.create.CreateActivity;
import com.pelmedor.rekidpro.ui.create.CreateFormTest;
import com.pelmedor.rekidpro.ui.create.CreateParam;
import com.pelmedor.rekidpro.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImportActivityTest extends CreateFormTest {

    @Test
    public void typedLinkOpensCreateInImportModeAndTheSentPostShowsInDiscover() throws Exception {
        paidUser();
        ImportActivity screen = start(ImportActivity.class, null);
        ((EditText) screen.findViewById(R.id.exportEdit)).setText("https://ilan.example/12345");
        savePng(screen, "import");
        screen.findViewById(R.id.exportButton).performClick();

        // The create screen opened by the import button carries the typed link unchanged in its
        // view model's extra, with the type set to AD.
        form = open(CreateActivity.class);
        CreateParam param = (CreateParam) form.viewModel.extra;
        assertEquals("https://ilan.example/12345", param.getImportUrl());
        assertEquals(CreateParam.Type.AD, param.getType());
        assertEquals("Yeni İlan", form.getSupportActionBar().getTitle());
        type("Fiyat", "3210000");
        pickLocation("İstanbul", "Kadıköy", "Caferağa");
        type("Metrekare", "110");
        row(form, R.id.createRecycler, "Oda Sayısı");
        pickPhotos(R.id.createRowImage0, photo());
        // After the confirmed send, Main opens, and its Discover list must show the price typed
        // above with dots between thousands: 3210000 becomes 3.210.000 ₺.
        sendConfirmed(R.string.create_send_ask_ad);

        MainActivity main = open(MainActivity.class);
        row(main, R.id.discoverRecycler, "3.210.000 ₺");
    }
}
