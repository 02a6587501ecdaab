package com.pelmedor.rekidpro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.facebook.internal.FacebookInitProvider;
import com.syvanix.core.Core;
import com.syvanix.core.base.SyvanixActivity;
import com.syvanix.core.base.SyvanixParam;
import com.syvanix.core.config.SyvanixConfig;
import com.syvanix.core.data.DataHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import stubserver.State;
import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the replacement server runs on loopback, the app's API setting points
 * at it, and each test starts from the server's seed state and empty preferences.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.shared();
        System.setProperty("app.api.url", server.apiUrl());
    }

    @Before
    public void useThisTestsApplication() throws Exception {
        server.reset();
        // Core keeps the first config of the process, so each test's new application is put in it.
        Field application = SyvanixConfig.class.getDeclaredField("baseApplication");
        application.setAccessible(true);
        application.set(Core.getConfig(), RuntimeEnvironment.getApplication());
        DataHelper.getInstance().preferences().clear();
        // ButterKnife ignores clicks until a posted message re-enables them; a test may end first.
        Field clicksEnabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicksEnabled.setAccessible(true);
        clicksEnabled.set(null, true);
        // Android creates the manifest's content providers at start; Robolectric leaves that to us.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.pelmedor.rekidpro.FacebookInitProvider");
    }

    /** Signs the seeded user of this phone in, as a finished login leaves the app. */
    protected static State.User signIn(String phone) {
        State.User user = server.state().user(phone);
        user.key = "key" + phone;
        user.token = "token" + phone;
        DataHelper.getInstance().saveCredentials(user.key, user.token, phone);
        return user;
    }

    /** Runs the main looper until the condition holds, for up to ten seconds of network time. */
    protected static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    protected static <T extends Activity> T start(Class<T> screen, SyvanixParam extra) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extra != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(SyvanixActivity.class.getName(), extra);
            intent.putExtra(SyvanixActivity.class.getName(), bundle);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The dialog shown last, once it is showing. */
    protected static AlertDialog waitForDialog() {
        waitUntil(AppTest::dialogShowing);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps a dialog button (DialogInterface.BUTTON_*) and lets its click run. */
    protected static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static boolean dialogShowing() {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    protected static String messageOf(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    protected static Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Draws the screen into target/screens/NAME.png (the test class needs NATIVE graphics). */
    protected static void savePng(Activity activity, String name) {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        File folder = new File(System.getProperty("screens.dir", "target/screens"));
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
