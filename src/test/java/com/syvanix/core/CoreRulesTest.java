/*
 * Checks rules of the shared core library one at a time: preference defaults and what logout
 * clears, navigation handing a param into the next screen's view model, dialog buttons, whether
 * network failures raise the error status, and the masking and clamping of the phone and thousands
 * input components.
 */
package com.syvanix.core;

import android.content.DialogInterface;
import android.content.Intent;
import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;

import com.pelmedor.rekidpro.R;

import com.pelmedor.rekidpro.AppTest;
import com.pelmedor.rekidpro.ui.photo.PhotoActivity;
import com.pelmedor.rekidpro.ui.photo.PhotoParam;
import com.pelmedor.rekidpro.ui.splash.SplashActivity;
import com.syvanix.core.base.SyvanixActivity;
import com.syvanix.core.custom.component.PhoneNumEditComponent;
import com.syvanix.core.custom.component.ThousandEditTextComponent;
import com.syvanix.core.custom.reactivex.NetworkObserver;
import com.syvanix.core.data.DataHelper;
import com.syvanix.core.data.prefs.IPreferenceHelper;
import com.syvanix.core.utils.dialog.Dialog;
import com.syvanix.core.utils.dialog.DialogManager;
import com.syvanix.core.utils.navigation.ActivityNavigation;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import io.reactivex.Single;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CoreRulesTest extends AppTest {

    @Test
    public void preferencesKeepValuesAndLogoutKeepsOnlyThePushToken() {
        DataHelper data = DataHelper.getInstance();
        IPreferenceHelper prefs = data.preferences();
        // Missing keys read back as an empty string and an empty list, not null.
        assertEquals("", prefs.getString("MISSING"));
        assertTrue(prefs.getListString("MISSING").isEmpty());
        prefs.putListString("LIST", new ArrayList<>(Arrays.asList("0", "-1")));
        assertEquals(Arrays.asList("0", "-1"), prefs.getListString("LIST"));

        assertFalse(data.isLoggedIn());
        // Saving credentials is enough for isLoggedIn to become true.
        data.saveCredentials("k", "t", "5321234567");
        data.saveFCMToken("push");
        assertTrue(data.isLoggedIn());
        // Clearing credentials also wipes the stored list, while the push token survives.
        data.clearCredentials();
        assertFalse(data.isLoggedIn());
        assertTrue(prefs.getListString("LIST").isEmpty());
        assertEquals("push", data.getFCMToken());
    }

    @Test
    public void navigationHandsTheParamToTheNextScreensViewModel() {
        // Only create() is run, enough for the activity to act as the caller.
        SplashActivity caller = Robolectric.buildActivity(SplashActivity.class).create().get();
        new ActivityNavigation.Builder().setCaller(caller).setDestination(PhotoActivity.class)
                .setExtra(new PhotoParam("http://img/1.png")).build().launch();
        Intent next = nextStartedActivity();

        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, next).create().get();
        // The param travels in the intent and ends up as the view model's extra of the created
        // screen.
        assertEquals("http://img/1.png", ((PhotoParam) photo.viewModel.extra).getImgUrl());

        new ActivityNavigation.Builder().setCaller(caller).setDestination(PhotoActivity.class)
                .setExtra("not a param").build().launch();
        assertNull(nextStartedActivity().getBundleExtra(SyvanixActivity.class.getName()));
    }

    @Test
    public void dialogButtonRunsItsEventAndButtonsWithoutTextAreLeftOut() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).create().get();
        boolean[] clicked = {false};
        // No negative text is set, so the negative button is hidden.
        new DialogManager().showDialog(activity, new Dialog.Builder().setTitle("T").setText("M")
                .setPositiveText("OK").setPositiveClickEvent(() -> clicked[0] = true).create());
        AlertDialog dialog = waitForDialog();
        assertEquals("M", messageOf(dialog));
        assertEquals(android.view.View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // Clicking OK runs its event and closes the dialog.
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(clicked[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void networkFailureRaisesTheErrorUnlessAsyncAndAlwaysTellsTheCaller() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).create().get();
        boolean[] failed = {false};
        // The last callback runs on failure; here the single fails at once with an IOException.
        new NetworkObserver<String>().observe(Single.<String>error(new IOException()), activity.viewModel, true,
                output -> { }, () -> failed[0] = true);
        waitUntil(() -> failed[0]);
        // A plain observer raises the view model's network error status.
        assertEquals(Boolean.TRUE, activity.viewModel.networkErrorStatus.getValue());

        // The status is reset to false so the async case can be told apart.
        activity.viewModel.networkErrorStatus.setValue(false);
        failed[0] = false;
        new NetworkObserver<String>().async().observe(Single.<String>error(new IOException()), activity.viewModel, true,
                output -> { }, () -> failed[0] = true);
        waitUntil(() -> failed[0]);
        // The async observer leaves the status false but still calls the failure callback.
        assertEquals(Boolean.FALSE, activity.viewModel.networkErrorStatus.getValue());
    }

    @Test
    public void phoneFieldMasksEachTypedDigit() {
        PhoneNumEditComponent phone = new PhoneNumEditComponent(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), null);
        for (char digit : "5321234567".toCharArray()) {
            // Each digit is inserted at the cursor as if typed, so the mask is applied after every
            // character.
            phone.getText().insert(phone.getSelectionStart(), String.valueOf(digit));
        }
        assertEquals("+90 (532) 123 4567", phone.getText().toString());
        // The field shows "+90 (532) 123 4567" while getActualValue gives back the raw ten digits.
        assertEquals("5321234567", phone.getActualValue());
    }

    @Test
    public void thousandFieldKeepsAndHandsOnTheLimitItClampsTo() {
        ThousandEditTextComponent field = new ThousandEditTextComponent(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), Robolectric.buildAttributeSet().build());
        // The field is limited to the range 12 to 120.
        field.setMaxValue(120);
        field.setMinValue(12);
        String[] heard = new String[2];
        field.setTextChangeListener((actual, formatted) -> heard[0] = actual);
        field.setEditTextFormattedImeBackListener((ctrl, actual, formatted) -> heard[1] = actual);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);

        field.setText("500");
        // Pressing back before the IME commits the value: 500 is above the maximum, so it becomes
        // "120.0", and both listeners get "120.0".
        field.onKeyPreIme(KeyEvent.KEYCODE_BACK, back);
        assertEquals("120.0", field.getText().toString());
        assertEquals(Arrays.asList("120.0", "120.0"), Arrays.asList(heard));
        field.setText("5");
        // 5 is below the minimum, so it becomes "12.0" in the field and in both listeners.
        field.onKeyPreIme(KeyEvent.KEYCODE_BACK, back);
        assertEquals("12.0", field.getText().toString());
        assertEquals(Arrays.asList("12.0", "12.0"), Arrays.asList(heard));
    }
}
