package com.syvanix.core;

import android.content.DialogInterface;
import android.content.Intent;
import android.app.AlertDialog;

import com.pelmedor.rekidpro.AppTest;
import com.pelmedor.rekidpro.ui.photo.PhotoActivity;
import com.pelmedor.rekidpro.ui.photo.PhotoParam;
import com.pelmedor.rekidpro.ui.splash.SplashActivity;
import com.syvanix.core.base.SyvanixActivity;
import com.syvanix.core.custom.reactivex.NetworkObserver;
import com.syvanix.core.data.DataHelper;
import com.syvanix.core.data.prefs.IPreferenceHelper;
import com.syvanix.core.utils.dialog.Dialog;
import com.syvanix.core.utils.dialog.DialogManager;
import com.syvanix.core.utils.navigation.ActivityNavigation;

import org.junit.Test;
import org.robolectric.Robolectric;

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
        assertEquals("", prefs.getString("MISSING"));
        assertTrue(prefs.getListString("MISSING").isEmpty());
        prefs.putListString("LIST", new ArrayList<>(Arrays.asList("0", "-1")));
        assertEquals(Arrays.asList("0", "-1"), prefs.getListString("LIST"));

        assertFalse(data.isLoggedIn());
        data.saveCredentials("k", "t", "5321234567");
        data.saveFCMToken("push");
        assertTrue(data.isLoggedIn());
        data.clearCredentials();
        assertFalse(data.isLoggedIn());
        assertTrue(prefs.getListString("LIST").isEmpty());
        assertEquals("push", data.getFCMToken());
    }

    @Test
    public void navigationHandsTheParamToTheNextScreensViewModel() {
        SplashActivity caller = Robolectric.buildActivity(SplashActivity.class).create().get();
        new ActivityNavigation.Builder().setCaller(caller).setDestination(PhotoActivity.class)
                .setExtra(new PhotoParam("http://img/1.png")).build().launch();
        Intent next = nextStartedActivity();

        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, next).create().get();
        assertEquals("http://img/1.png", ((PhotoParam) photo.viewModel.extra).getImgUrl());

        new ActivityNavigation.Builder().setCaller(caller).setDestination(PhotoActivity.class)
                .setExtra("not a param").build().launch();
        assertNull(nextStartedActivity().getBundleExtra(SyvanixActivity.class.getName()));
    }

    @Test
    public void dialogButtonRunsItsEventAndButtonsWithoutTextAreLeftOut() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).create().get();
        boolean[] clicked = {false};
        new DialogManager().showDialog(activity, new Dialog.Builder().setTitle("T").setText("M")
                .setPositiveText("OK").setPositiveClickEvent(() -> clicked[0] = true).create());
        AlertDialog dialog = waitForDialog();
        assertEquals("M", messageOf(dialog));
        assertEquals(android.view.View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(clicked[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void networkFailureRaisesTheErrorUnlessAsync() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).create().get();
        boolean[] failed = {false};
        new NetworkObserver<String>().observe(Single.<String>error(new IOException()), activity.viewModel, true,
                output -> { }, () -> failed[0] = true);
        waitUntil(() -> failed[0]);
        assertEquals(Boolean.TRUE, activity.viewModel.networkErrorStatus.getValue());

        activity.viewModel.networkErrorStatus.setValue(false);
        failed[0] = false;
        new NetworkObserver<String>().async().observe(Single.<String>error(new IOException()), activity.viewModel, true,
                output -> { }, () -> failed[0] = true);
        shadowOfMain();
        assertFalse(failed[0]);
        assertEquals(Boolean.FALSE, activity.viewModel.networkErrorStatus.getValue());
    }

    private static void shadowOfMain() {
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
