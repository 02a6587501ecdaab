/*
 * Shared helpers for the create form tests. They find rows in the form's RecyclerView by visible
 * text through the inherited row lookup, and they act on the form field, which subclasses set
 * before calling any of them. Screens that the form starts for a result, the location chooser and
 * the image picker, are not left to the system. Their intents are captured from Robolectric's
 * shadow, answered inside the test and fed back with receiveResult. send and sendConfirmed end at
 * the dialog raised by the finish menu item.
 */
package com.pelmedor.rekidpro.ui.create;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import com.nguyenhoanglam.imagepicker.model.Image;
import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.ListScreenTest;
import com.pelmedor.rekidpro.ui.choose.ChooseActivity;
import com.pelmedor.rekidpro.ui.choose.ChooseParam;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Fills and sends the post form as a paid user: its rows, the location, the photos, the confirmation. */
public abstract class CreateFormTest extends ListScreenTest {

    /**
     * The form under test. Every helper reads it at call time, so it must be reassigned whenever
     * the activity is rebuilt.
     */
    protected CreateActivity form;

    /**
     * Signs in the fixed number and sets paid on the returned user. The ad tests need this to be
     * allowed to post.
     */
    protected State.User paidUser() {
        State.User user = signIn("5321234567");
        user.paid = true;
        return user;
    }

    /**
     * Looks inside the row showing rowText for the child with this id. The result is cast to
     * whatever type the caller assigns it to, and it is null when the row has no such child.
     */
    protected <T extends View> T in(String rowText, int id) {
        return row(form, R.id.createRecycler, rowText).findViewById(id);
    }

    /**
     * Single-line rows have createRowBasicEdit. When the row has none, as with a multiline
     * description, the multiline edit is filled instead.
     */
    protected void type(String rowText, String text) {
        View edit = in(rowText, R.id.createRowBasicEdit);
        ((EditText) (edit != null ? edit : in(rowText, R.id.createRowMultilineEdit))).setText(text);
    }

    /** Picks the location path in the real choose screen that the Konum row opens. */
    protected ChooseParam pickLocation(String... path) {
        row(form, R.id.createRecycler, "Konum").performClick();
        // Robolectric does not launch the chooser itself. The intent started for a result is taken
        // from the shadow and used to build the real ChooseActivity.
        ShadowActivity.IntentForResult toChoose = shadowOf(form).getNextStartedActivityForResult();
        ChooseActivity choose = Robolectric.buildActivity(ChooseActivity.class, toChoose.intent).setup().get();
        for (String place : path) row(choose, R.id.chooseRecycler, place).performClick();
        // Clicking the last level of the path finishes the chooser, so its result code and intent
        // are read only after that.
        waitUntil(choose::isFinishing);
        shadowOf(form).receiveResult(toChoose.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        // Returns the parameter the chooser was started with, read from its view model, so callers
        // can check settings such as the choose limit.
        return (ChooseParam) choose.viewModel.extra;
    }

    /**
     * Writes a new 8x8 PNG filled with one opaque colour to a temp file and returns its path,
     * making a separate file on each call. The stream is closed before the path is returned, so
     * the file is complete when the form reads it.
     */
    protected static String photo() throws Exception {
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF3F7FBF);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** The view with this id in the form's list, scrolled into view. */
    protected View listed(int id) {
        // Matches the first row that contains a view with this id rather than matching text, for
        // views such as photo slots and radios.
        return row(form, R.id.createRecycler, v -> v.findViewById(id) != null).findViewById(id);
    }

    /**
     * The clicked slot decides where the photos go. The picker's answer is faked as an
     * ImagePickerImages list with one Image per path, in the given order.
     */
    protected void pickPhotos(int slotId, String... paths) {
        listed(slotId).performClick();
        ShadowActivity.IntentForResult toPicker = shadowOf(form).getNextStartedActivityForResult();
        ArrayList<Image> images = new ArrayList<>();
        for (String path : paths) images.add(new Image(path));
        shadowOf(form).receiveResult(toPicker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("ImagePickerImages", images));
    }

    /**
     * Taps the finish menu item and returns whichever dialog follows, either a confirmation or a
     * refusal message.
     */
    protected AlertDialog send() {
        shadowOf(form).clickMenuItem(R.id.create_finish);
        return waitForDialog();
    }

    /** Sends after the confirmation with this question, and waits for the screen to close. */
    protected void sendConfirmed(int question) {
        AlertDialog confirm = send();
        assertEquals(form.getString(question), messageOf(confirm));
        // Accepting sends the form, and the helper returns only once the form is finishing.
        click(confirm, DialogInterface.BUTTON_POSITIVE);
        waitUntil(form::isFinishing);
    }
}
