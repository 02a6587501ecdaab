/*
 * Checks the three-page intro pager. The login screen opens it on the first run and marks it as
 * seen. Each page's button moves to the next page, and the indicator dots follow. The last page's
 * start button closes the pager, and a second login start opens nothing. Further tests check that
 * pages rebuilt after recreation still work and that the close menu item finishes the screen.
 */
package com.pelmedor.rekidpro.ui.landing;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.ListScreenTest;
import com.pelmedor.rekidpro.ui.login.LoginActivity;
import com.syvanix.core.data.DataHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LandingActivityTest extends ListScreenTest {

    /** The button of the page whose title is shown. */
    private static Button pageButton(LandingActivity landing, int title) {
        // Finds the page by its title text, since the pager's child order need not follow page
        // order.
        ViewPager pager = landing.findViewById(R.id.landingPager);
        // A one-element array lets the lambda store the page it finds, because a lambda can only
        // read local variables that are effectively final.
        View[] page = new View[1];
        // Retries until a child showing the title is attached; if several children match, the last
        // one wins.
        waitUntil(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (shows(pager.getChildAt(i), landing.getString(title))) page[0] = pager.getChildAt(i);
            }
            return page[0] != null;
        });
        return page[0].findViewById(R.id.landingButton);
    }

    private static int selectedDot(LandingActivity landing) {
        int[] dots = {R.id.landingIndicator1Image, R.id.landingIndicator2Image, R.id.landingIndicator3Image};
        // -1 stands for no selected dot. The assert inside the loop fails if a second dot also
        // shows the selected drawable, so at most one dot may be selected.
        int selected = -1;
        for (int i = 0; i < dots.length; i++) {
            ImageView dot = landing.findViewById(dots[i]);
            if (shadowOf(dot.getDrawable()).getCreatedFromResId() == R.drawable.landing_circle_selected) {
                assertEquals(-1, selected);
                selected = i;
            }
        }
        return selected;
    }

    @Test
    public void firstRunShowsThreePagesOnceAndStartGoesBackToLogin() {
        start(LoginActivity.class, null);
        LandingActivity landing = open(LandingActivity.class);
        // Opening the intro from login records it as seen at once, before any page is visited.
        assertTrue(DataHelper.getInstance().isOpenedBefore());
        ViewPager pager = landing.findViewById(R.id.landingPager);
        assertEquals(0, selectedDot(landing));
        savePng(landing, "landing");

        Button next = pageButton(landing, R.string.landing_page_title_1);
        assertEquals(landing.getString(R.string.landing_button_continue), next.getText().toString());
        next.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, selectedDot(landing));
        pageButton(landing, R.string.landing_page_title_2).performClick();
        assertEquals(2, selectedDot(landing));
        Button startButton = pageButton(landing, R.string.landing_page_title_3);
        assertEquals(landing.getString(R.string.landing_button_start), startButton.getText().toString());
        // Moving back to the first page moves the selected dot back too. The pager is then set to
        // the last page again before start is tapped.
        pager.setCurrentItem(0);
        assertEquals(0, selectedDot(landing));
        pager.setCurrentItem(2);
        assertFalse(landing.isFinishing());
        startButton.performClick();
        assertTrue(landing.isFinishing());

        // Because the intro was already seen, a second login start launches no screen.
        start(LoginActivity.class, null);
        assertNull(nextStartedActivity());
    }

    @Test
    public void recreatedPagesKeepTheirTextsAndButtons() {
        ActivityController<LandingActivity> controller = Robolectric.buildActivity(LandingActivity.class).setup();
        // recreate rebuilds the activity; the new instance from get must still find the first page
        // by its title and move on with that page's button.
        controller.recreate();
        LandingActivity landing = controller.get();
        pageButton(landing, R.string.landing_page_title_1).performClick();
        assertEquals(1, ((ViewPager) landing.findViewById(R.id.landingPager)).getCurrentItem());
    }

    @Test
    public void closeItemGoesBack() {
        LandingActivity landing = start(LandingActivity.class, null);
        shadowOf(landing).clickMenuItem(R.id.register_close);
        assertTrue(landing.isFinishing());
        assertEquals(landing.getString(R.string.all_close),
                shadowOf(landing).getOptionsMenu().findItem(R.id.register_close).getTitle().toString());
    }
}
