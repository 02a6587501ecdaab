/*
 * Launches the app the way the system would and walks through up to four screens, following each
 * one the app starts next. Each activity is built and set up, the main looper is given time to
 * settle, and the first activity it starts becomes the next screen. Each screen is saved as a PNG,
 * and its visible texts are printed along with any dialog message.
 */
package com.pelmedor.rekidpro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the launcher activity that the manifest names against the replacement server,
 * follows the screens it opens, and prints what each shows (PNGs go to target/screens).
 * Run it with: mvn -q test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The loop stops after four screens or once a screen starts nothing that can be followed.
        for (int screen = 1; intent != null && screen <= 4; screen++) {
            Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
            // One second of looper time lets delayed posts such as a splash timer fire before
            // polling starts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent next = null;
            // Polls up to 100 times with 30 ms sleeps, so a screen gets about three seconds of
            // real time for background answers to arrive and start the next activity.
            for (int i = 0; i < 100 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                next = nextStartedActivity();
                if (next == null) sleep();
            }
            String name = activity.getClass().getSimpleName();
            // Prefixing the screen number keeps the images in visit order, as in
            // "1-SplashActivity".
            savePng(activity, screen + "-" + name);
            System.out.println("== Screen " + screen + ": " + name + (activity.isFinishing() ? " (closed)" : ""));
            print(activity.getWindow().getDecorView());
            if (dialogShowing()) System.out.println("Dialog: " + messageOf(waitForDialog()));
            // An intent with no component, such as an implicit one for another app, ends the walk
            // instead of failing class lookup.
            intent = next != null && next.getComponent() != null ? next : null;
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> activityClass(Intent intent) {
        try {
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void print(View view) {
        // A hidden or clipped view is skipped along with all of its children, so only text a user
        // could actually see is printed.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(30);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
