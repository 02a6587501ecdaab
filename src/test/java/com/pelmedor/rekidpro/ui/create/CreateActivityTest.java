/*
 * Drives the create form end to end against the stub server. Each test fills rows through the
 * CreateFormTest helpers, sends, and then checks the stored post's data lists, images and uploads.
 * The inherited form field is reassigned whenever a new screen instance is made, because every
 * helper acts on it. Stored and picked photos appear asynchronously, so tests wait for a slot's
 * drawable to become a BitmapDrawable before relying on it. Dialogs are taken from ShadowDialog
 * and searched by walking their view trees with find and buttons.
 */
package com.pelmedor.rekidpro.ui.create;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;

import com.nguyenhoanglam.imagepicker.model.Image;
import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateActivityTest extends CreateFormTest {

    /**
     * Depth-first, pre-order search: the view itself is tested before its children and the first
     * match wins. For a dialog it yields the first view of that class in layout order, or null
     * when the tree has none.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> kind) {
        if (kind.isInstance(view)) return (T) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), kind);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the Isınma Tipi picker, turns its wheel to the option and confirms. */
    private void pickHeating(int option) {
        // Clicking the row opens the picker dialog, which is then the latest dialog ShadowDialog
        // knows of.
        row(form, R.id.createRecycler, "Isınma Tipi").performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        find(picker.getWindow().getDecorView(), NumberPicker.class).setValue(option);
        // Every button whose text equals the all_ok string is clicked, and the following assert
        // checks that this closed the picker.
        for (Button button : buttons(picker.getWindow().getDecorView(), new ArrayList<>()))
            if (button.getText().toString().equals(form.getString(R.string.all_ok))) button.performClick();
        assertFalse(picker.isShowing());
    }

    /**
     * Adds every Button under the view to the given list in pre-order and returns that same list,
     * so callers pass a fresh one.
     */
    private static List<Button> buttons(View view, List<Button> found) {
        if (view instanceof Button) found.add((Button) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) buttons(((ViewGroup) view).getChildAt(i), found);
        return found;
    }

    @Test
    public void adFormSendsEveryRowKindWithPhotosAndShowsInDiscover() throws Exception {
        State.User user = paidUser();
        form = start(CreateActivity.class, new CreateParam("İlan Ver", CreateParam.Type.AD, "111"));
        assertEquals("İlan Ver", form.getSupportActionBar().getTitle());
        type("Fiyat", "2345000");
        // The price is typed as plain digits and shown grouped, so 2345000 reads back as
        // 2,345,000.
        assertEquals("2,345,000", ((EditText) in("Fiyat", R.id.createRowBasicEdit)).getText().toString());
        form.findViewById(R.id.createRowCurrencyDollarRadio).performClick();
        // The ad form's location chooser is asserted to have a choose limit of -1, whereas the
        // request test below expects 2.
        assertEquals(-1, pickLocation("İstanbul", "Kadıköy", "Caferağa").getChooseLimit());
        // Only the lookup matters here, so the test relies on the picked path being shown as a
        // single row.
        row(form, R.id.createRecycler, "İstanbul / Kadıköy / Caferağa");
        type("Metrekare", "120");
        // Three increases and one decrease leave the room count at 2. It is sent beside the area
        // as ["120", "2"].
        for (int i = 0; i < 3; i++) in("Oda Sayısı", R.id.createRowNumberIncreaseButton).performClick();
        in("Oda Sayısı", R.id.createRowNumberDecreaseButton).performClick();
        in("Asansör", R.id.createRowSwitchYesRadio).performClick();
        in("Otopark", R.id.createRowSwitchNoRadio).performClick();
        type("Aidat (₺)", "350.5");
        // Wheel option 1 is shown as Merkezi and sent as ["1"]. The request test's option 0 is
        // sent as ["-1"].
        pickHeating(1);
        row(form, R.id.createRecycler, "Merkezi");
        row(form, R.id.createRecycler, "Güney").performClick();
        String first = photo(), second = photo();
        pickPhotos(R.id.createRowImage1, first, second);
        type("AÇIKLAMA", "Deniz manzaralı daire.");

        sendConfirmed(R.string.create_send_ask_ad);
        State.Post ad = server.state().newestFirst().get(0);
        assertEquals(user.id, ad.ownerId);
        assertEquals("0", ad.type);
        assertEquals("111", ad.adType);
        // The expected data lists are in form order. The price pairs its digits with "1" after the
        // dollar radio was clicked, while the request below, which never clicks a currency radio,
        // sends "0". The switch group holds Asansör yes as "1", Otopark no as "-1", then the aidat
        // text as typed.
        assertEquals(Arrays.asList(Arrays.asList("2345000", "1"), Arrays.asList("340101"), Arrays.asList("120", "2"),
                Arrays.asList("1", "-1", "350.5"), Arrays.asList("1"), Arrays.asList("1", "", "", ""), Arrays.asList(""),
                Arrays.asList("Deniz manzaralı daire.")), ad.datas);
        assertEquals(2, ad.images.size());
        // The second picked file's size equals the upload stored under the post's second image
        // name, which ties the upload order to the pick order.
        assertEquals(new File(second).length(), server.state().uploads.get(ad.images.get(1)).length);

        // Discover shows the same price grouped with dots and followed by the currency sign:
        // 2.345.000 $.
        MainActivity main = open(MainActivity.class);
        row(main, R.id.discoverRecycler, "2.345.000 $");
    }

    @Test
    public void requestSendsItsValuesWithoutPhotos() {
        paidUser();
        form = start(CreateActivity.class, new CreateParam("Talep Ver", CreateParam.Type.REQUEST, "121"));
        type("En Yüksek Fiyat", "9000");
        // The request's chooser is asserted to have a limit of 2. The two-level path İstanbul /
        // Beşiktaş is sent as the single value "3402".
        assertEquals(2, pickLocation("İstanbul", "Beşiktaş").getChooseLimit());
        type("En Az Metrekare", "90");
        assertEquals("0+", ((EditText) in("Oda Sayısı", R.id.createRowNumberValueText)).getText().toString());
        ((EditText) in("Oda Sayısı", R.id.createRowNumberValueText)).setText("");
        in("Oda Sayısı", R.id.createRowNumberIncreaseButton).performClick();
        assertEquals("1+", ((EditText) in("Oda Sayısı", R.id.createRowNumberValueText)).getText().toString());
        in("Asansör", R.id.createRowSwitchNeutralRadio).performClick();
        in("Otopark", R.id.createRowSwitchYesRadio).performClick();
        // Otopark is set to yes and then to the choose option, so the later click decides what is
        // sent.
        in("Otopark", R.id.createRowSwitchChooseRadio).performClick();
        pickHeating(0);
        // The TL radio is only looked up, not clicked, and the request's currency value is still
        // "0".
        listed(R.id.createRowCurrencyTlRadio);
        savePng(form, "create");

        sendConfirmed(R.string.create_send_ask);
        State.Post request = server.state().newestFirst().get(0);
        assertEquals("1", request.type);
        assertEquals(Arrays.asList(Arrays.asList("9000", "0"), Arrays.asList("3402"), Arrays.asList("90", "1"),
                Arrays.asList("0", "", ""), Arrays.asList("-1"), Arrays.asList("")), request.datas);
        // No photo was picked, yet the request is sent with zero images. The ad form instead
        // refuses with create_ad_image_error.
        assertEquals(0, request.images.size());
        open(MainActivity.class);
    }

    @Test
    public void editShowsTheStoredValuesAndPhotosAndUpdatesThePost() {
        State.User user = paidUser();
        // The user's first stored post of type "0" is opened in edit mode by passing its id as the
        // last CreateParam argument.
        State.Post ad = server.state().postsOf(user, "0").get(0);
        form = start(CreateActivity.class, new CreateParam("Düzenle", CreateParam.Type.AD, "0", ad.id));
        // Stored values fill the rows, and the stored price shows grouped as 7,000.
        assertEquals("7,000", ((EditText) in("Fiyat", R.id.createRowBasicEdit)).getText().toString());
        row(form, R.id.createRecycler, "İstanbul / Kadıköy / Fenerbahçe");
        assertEquals("85", ((EditText) in("Metrekare", R.id.createRowBasicEdit)).getText().toString());
        row(form, R.id.createRecycler, "Sahile yürüme mesafesinde.");
        // Waits until the second stored photo has been decoded into its slot before anything is
        // sent.
        waitUntil(() -> ((ImageView) listed(R.id.createRowImage1)).getDrawable() instanceof BitmapDrawable);

        type("Fiyat", "7500");
        int before = server.state().posts.size();
        sendConfirmed(R.string.create_send_ask_ad);
        // An edit updates the existing post instead of adding one. The post count is unchanged,
        // and the same State.Post object now holds 7500, the untouched location 340103 and both
        // images, each still present among the uploads.
        assertEquals(before, server.state().posts.size());
        assertEquals("7500", ad.datas.get(0).get(0));
        assertEquals("340103", ad.datas.get(1).get(0));
        assertEquals(2, ad.images.size());
        assertTrue(server.state().uploads.keySet().containsAll(ad.images));
        open(MainActivity.class);
    }

    @Test
    public void editKeepsThePhotosThatLoadWhenOneCannotBeRead() {
        State.User user = paidUser();
        State.Post ad = server.state().postsOf(user, "0").get(0);
        // Three bytes that cannot be decoded as an image replace the post's second photo, both in
        // the uploads and in the post's image list.
        server.state().uploads.put("broken.png", new byte[]{1, 2, 3});
        ad.images.set(1, "broken.png");
        form = start(CreateActivity.class, new CreateParam("Düzenle", CreateParam.Type.AD, "0", ad.id));
        // Only slot 0 is waited for, because the broken photo never gets a bitmap.
        waitUntil(() -> ((ImageView) listed(R.id.createRowImage0)).getDrawable() instanceof BitmapDrawable);
        sendConfirmed(R.string.create_send_ask_ad);
        // On send, the unreadable photo is dropped and the one that loaded is kept, which leaves
        // exactly one image.
        assertEquals(1, ad.images.size());
        open(MainActivity.class);
    }

    @Test
    public void aRecreatedFormKeepsWhatWasTypedAndThePhotoSlotBeingPicked() throws Exception {
        paidUser();
        form = start(CreateActivity.class, new CreateParam("İlan Ver", CreateParam.Type.AD, "111"));
        // A controller is built from the same intent so that recreate() can be called. The
        // activity returned by start() is not used after this.
        ActivityController<CreateActivity> screen = Robolectric.buildActivity(CreateActivity.class, form.getIntent()).setup();
        form = screen.get();
        type("Metrekare", "120");
        // Clicking slot 2 begins a pick for that slot, but the picker's result is delivered only
        // after the activity is recreated.
        listed(R.id.createRowImage2).performClick();
        screen.recreate();
        form = screen.get();
        // Typed text survives recreation.
        assertEquals("120", ((EditText) in("Metrekare", R.id.createRowBasicEdit)).getText().toString());

        ArrayList<Image> picked = new ArrayList<>(Arrays.asList(new Image(photo())));
        // The picker result is handed straight to the new instance. The photo must land in slot 2,
        // the slot chosen before recreation, even though the slot was never clicked again.
        form.onActivityResult(100, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("ImagePickerImages", picked));
        waitUntil(() -> ((ImageView) listed(R.id.createRowImage2)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void emptyFieldsAreAskedBeforeThePhotosAndNothingIsSent() {
        paidUser();
        form = start(CreateActivity.class, new CreateParam("İlan Ver", CreateParam.Type.AD, "111"));
        type("Metrekare", "120");
        int before = server.state().posts.size();
        // With the price still empty, the first refusal is about empty fields even though no photo
        // is picked either. Only once the price is filled does the missing-photo message appear.
        assertEquals(form.getString(R.string.create_fill_empty_fields), messageOf(send()));
        ShadowDialog.getLatestDialog().dismiss();
        type("Fiyat", "1000");
        assertEquals(form.getString(R.string.create_ad_image_error), messageOf(send()));
        // Neither refusal sends anything or closes the form.
        assertEquals(before, server.state().posts.size());
        assertFalse(form.isFinishing());
    }

    @Test
    public void unpaidUsersAdIsRefusedAndTheFormStaysUsable() throws Exception {
        // Signing in without paidUser leaves the paid flag unset.
        signIn("5321234567");
        form = start(CreateActivity.class, new CreateParam("İlan Ver", CreateParam.Type.AD, "111"));
        type("Fiyat", "1000");
        type("Metrekare", "120");
        pickPhotos(R.id.createRowImage0, photo());
        int before = server.state().posts.size();
        // The confirmation is accepted. The test then waits until no dialog is showing and checks
        // that no post was added and the form is still open.
        click(send(), DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> !dialogShowing());
        assertEquals(before, server.state().posts.size());
        assertFalse(form.isFinishing());
    }
}
