package com.pelmedor.rekidpro.ui.export;

import android.widget.EditText;

import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.ListScreenTest;
import com.pelmedor.rekidpro.ui.create.CreateActivity;
import com.pelmedor.rekidpro.ui.create.CreateParam;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImportActivityTest extends ListScreenTest {

    @Test
    public void typedLinkOpensCreateInImportModeWithTheServersForm() {
        signIn("5321234567");
        ImportActivity screen = start(ImportActivity.class, null);
        ((EditText) screen.findViewById(R.id.exportEdit)).setText("https://ilan.example/12345");
        savePng(screen, "import");
        screen.findViewById(R.id.exportButton).performClick();

        CreateActivity form = open(CreateActivity.class);
        CreateParam param = (CreateParam) form.viewModel.extra;
        assertEquals("https://ilan.example/12345", param.getImportUrl());
        assertEquals(CreateParam.Type.AD, param.getType());
        assertEquals("Yeni İlan", form.getSupportActionBar().getTitle());
        row(form, R.id.createRecycler, "Fiyat");
        row(form, R.id.createRecycler, "Oda Sayısı");
    }
}
