/*
 * Exercises the profile update form, whose rows live in one list. Fields are edited, the confirm
 * box ticked, a company chosen through ChooseActivity and a photo picked through the image picker,
 * then the form is sent and the stub server's user record, the menu and a fresh form are checked.
 * Further tests cover the tick surviving recreation, local refusal of a value containing Pelmedor,
 * and an update error that keeps the picked photo for the next send. The helpers find rows by text
 * or by a view they contain and fake the picker's result.
 */
package com.pelmedor.rekidpro.ui.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity;
import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.ListScreenTest;
import com.pelmedor.rekidpro.ui.choose.ChooseActivity;
import com.pelmedor.rekidpro.ui.menu.MenuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpdateActivityTest extends ListScreenTest {

    /**
     * The row holding the given text is taken to be an editable field; the cast fails otherwise.
     */
    private static EditText field(UpdateActivity form, String value) {
        return (EditText) row(form, R.id.registerRecycler, value);
    }

    /**
     * Writes an 8 by 8 PNG to a temp file so the picked image points at a real readable file.
     */
    private static File photo() throws Exception {
        File file = File.createTempFile("profile", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps the photo row and hands a picked photo back; returns the picker's intent. */
    private static ShadowActivity.IntentForResult pickPhoto(UpdateActivity form) throws Exception {
        // The photo row is found by the view it contains, since it has no text to match.
        row(form, R.id.registerRecycler, view -> view.findViewById(R.id.registerRowCImage) != null)
                .findViewById(R.id.registerRowCImage).performClick();
        ShadowActivity.IntentForResult toPicker = shadowOf(form).getNextStartedActivityForResult();
        ArrayList<Image> picked = new ArrayList<>();
        picked.add(new Image(photo().getPath()));
        // The picker itself never runs: its result, the chosen image list under the
        // "ImagePickerImages" extra, is handed back to the form against the intent it started.
        shadowOf(form).receiveResult(toPicker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("ImagePickerImages", picked));
        return toPicker;
    }

    @Test
    public void formShowsProfileChoosesPhotoAndSends() throws Exception {
        State.User user = signIn("5321234567");
        MenuActivity menu = start(MenuActivity.class, null);
        row(menu, R.id.menuRecycler, "Profilimi Güncelle").performClick();
        UpdateActivity form = open(UpdateActivity.class);
        field(form, "Ahmet Yılmaz").setText("Ahmet Yıldız");
        // The phone row shows the number formatted; digits are typed raw, and a fresh form later
        // shows "(555) 111 22 33".
        field(form, "(532) 123 45 67").setText("5551112233");
        row(form, R.id.registerRecycler, view -> view.findViewById(R.id.registerConfirmRowCheckBox) != null)
                .findViewById(R.id.registerConfirmRowCheckBox).performClick();
        // The tick is kept in the view model's isChecked.
        assertTrue(form.viewModel.isChecked);

        // Tapping the company row starts ChooseActivity for a result.
        row(form, R.id.registerRecycler, "Anadolu Emlak").performClick();
        ShadowActivity.IntentForResult toChoose = shadowOf(form).getNextStartedActivityForResult();
        // ChooseActivity is built from the form's own intent so it gets the same extras; its
        // result is forwarded to the form by hand below.
        ChooseActivity choose = Robolectric.buildActivity(ChooseActivity.class, toChoose.intent).setup().get();
        row(choose, R.id.chooseRecycler, "Boğaziçi Gayrimenkul").performClick();
        waitUntil(choose::isFinishing);
        shadowOf(form).receiveResult(toChoose.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        row(form, R.id.registerRecycler, "Boğaziçi Gayrimenkul");

        ShadowActivity.IntentForResult toPicker = pickPhoto(form);
        assertEquals(ImagePickerActivity.class.getName(), toPicker.intent.getComponent().getClassName());
        // The photo row starts the image picker with request code 100.
        assertEquals(100, toPicker.requestCode);

        row(form, R.id.registerRecycler, view -> view.findViewById(R.id.registerRowSendButton) != null)
                .findViewById(R.id.registerRowSendButton).performClick();
        waitUntil(form::isFinishing);
        assertEquals("Ahmet Yıldız", user.name);
        // The chosen company is stored on the server with company id "2".
        assertEquals("2", user.companyId);
        assertEquals("5551112233", user.phone);
        // Sending a changed phone number leaves the user unverified.
        assertFalse(user.phoneVerified);
        // The new picture name is a key in the server's uploads.
        assertTrue(server.state().uploads.containsKey(user.pic));

        MenuActivity after = start(MenuActivity.class, null);
        row(after, R.id.menuRecycler, "Ahmet Yıldız");
        assertEquals("Boğaziçi Gayrimenkul", ((TextView) after.findViewById(R.id.menuUserRowCompanyText)).getText().toString());
        UpdateActivity next = start(UpdateActivity.class, null);
        row(next, R.id.registerRecycler, "Ahmet Yıldız");
        row(next, R.id.registerRecycler, "Boğaziçi Gayrimenkul");
        row(next, R.id.registerRecycler, "(555) 111 22 33");
    }

    @Test
    public void theConfirmTickStaysWhenTheFormIsRecreated() {
        signIn("5321234567");
        // An ActivityController is used because the form has to be recreated.
        ActivityController<UpdateActivity> form = Robolectric.buildActivity(UpdateActivity.class).setup();
        row(form.get(), R.id.registerRecycler, view -> view.findViewById(R.id.registerConfirmRowCheckBox) != null)
                .findViewById(R.id.registerConfirmRowCheckBox).performClick();
        form.recreate();
        // The checkbox is looked up again because recreation built new views; its tick must come
        // back from the view model.
        CheckBox confirm = row(form.get(), R.id.registerRecycler, view -> view.findViewById(R.id.registerConfirmRowCheckBox) != null)
                .findViewById(R.id.registerConfirmRowCheckBox);
        assertTrue(form.get().viewModel.isChecked);
        assertTrue(confirm.isChecked());
    }

    @Test
    public void valueWithPelmedorIsRefusedBeforeSending() {
        State.User user = signIn("5321234567");
        UpdateActivity form = start(UpdateActivity.class, null);
        // Waiting for the company row means the profile has loaded before the picture is saved.
        row(form, R.id.registerRecycler, "Anadolu Emlak");
        savePng(form, "update");
        field(form, "Ahmet Yılmaz").setText("Pelmedor Ahmet");
        // A name containing Pelmedor is refused with a dialog; the form stays open and the
        // server's name is unchanged.
        shadowOf(form).clickMenuItem(R.id.update_update);
        assertEquals(form.getString(R.string.register_pelmedor_contained), messageOf(waitForDialog()));
        assertFalse(form.isFinishing());
        assertEquals("Ahmet Yılmaz", user.name);
    }

    @Test
    public void refusedUpdateShowsTheErrorAndKeepsThePickedPhotoForTheNextSend() throws Exception {
        State.User user = signIn("5321234567");
        String before = user.pic;
        UpdateActivity form = start(UpdateActivity.class, null);
        pickPhoto(form);
        EditText name = field(form, "Ahmet Yılmaz");
        // An empty name makes the update fail with update_error while the form stays open.
        name.setText("");
        shadowOf(form).clickMenuItem(R.id.update_update);
        AlertDialog error = waitForDialog();
        assertEquals(form.getString(R.string.update_error), messageOf(error));
        assertFalse(form.isFinishing());

        // After the error, restoring the name and sending again succeeds without picking the photo
        // a second time, and the user's picture changes to a new upload.
        error.dismiss();
        name.setText("Ahmet Yılmaz");
        shadowOf(form).clickMenuItem(R.id.update_update);
        waitUntil(form::isFinishing);
        assertFalse(before.equals(user.pic));
        assertTrue(server.state().uploads.containsKey(user.pic));
    }
}
