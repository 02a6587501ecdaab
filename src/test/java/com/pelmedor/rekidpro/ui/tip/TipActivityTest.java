/*
 * Checks that starting main while signed in opens the tip screen once, recording this in the
 * TIP_SHOWED preference, and that the tip's start button and its close menu item each finish it.
 */
package com.pelmedor.rekidpro.ui.tip;

import com.pelmedor.rekidpro.AppTest;
import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.main.MainActivity;
import com.syvanix.core.data.DataHelper;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TipActivityTest extends AppTest {

    /**
     * Gives the class name of the next queued started activity, or null once the queue is empty.
     */
    private static String nextScreen() {
        android.content.Intent next = nextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void mainOpensTheTipOnceAndItsButtonAndCloseItemGoBack() {
        signIn("5321234567");
        start(MainActivity.class, null);
        assertEquals(TipActivity.class.getName(), nextScreen());
        assertTrue(DataHelper.getInstance().preferences().getBoolean("TIP_SHOWED"));
        start(MainActivity.class, null);
        String next;
        while ((next = nextScreen()) != null) assertNotEquals(TipActivity.class.getName(), next);

        TipActivity tip = start(TipActivity.class, null);
        savePng(tip, "tip");
        // The start button finishes the tip; a new tip is then started to check the close item the
        // same way.
        tip.findViewById(R.id.tipStartButton).performClick();
        assertTrue(tip.isFinishing());
        tip = start(TipActivity.class, null);
        shadowOf(tip).clickMenuItem(R.id.tip_close);
        assertTrue(tip.isFinishing());
    }
}
