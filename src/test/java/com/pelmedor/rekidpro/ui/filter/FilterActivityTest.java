/*
 * Checks the filter screen opened from Discover. Taps on its rows toggle their ticks and are
 * stored at once in two preference lists, and the clear row restores the defaults. Applying the
 * filter closes the screen; when Main comes back, Discover asks again, shows only the row kinds
 * the filter allows and adds a tick to its menu title. A second test starts the filter screen on
 * its own, before Discover has stored anything.
 */
package com.pelmedor.rekidpro.ui.filter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.discover.DiscoverScreenTest;
import com.pelmedor.rekidpro.ui.discover.rows.DiscoverRequestRow;
import com.pelmedor.rekidpro.ui.discover.rows.DiscoverSoldRow;
import com.syvanix.core.data.DataHelper;
import com.syvanix.core.data.prefs.IPreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterActivityTest extends DiscoverScreenTest {

    /**
     * Returns the visibility of the row's selected image: VISIBLE when the choice is on, GONE when
     * it is off.
     */
    private static int tick(FilterActivity filter, String title) {
        return row(filter, R.id.filterRecycler, title).findViewById(R.id.filterRowSelectedImage).getVisibility();
    }

    @Test
    public void choicesAreKeptTheClearRowRestoresAndDiscoverAsksAgainWithTheFilter() {
        signIn("5321234567");
        openDiscover("1.250.000 ₺");
        assertEquals("Filtre", menuTitle(R.id.discover_filter));
        shadowOf(main).clickMenuItem(R.id.discover_filter);
        // Main is paused and stopped by hand, and the filter screen is built from the intent Main
        // sent, as happens while a started screen runs on top.
        Intent started = nextStartedActivity();
        controller.pause().stop();
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, started).setup().get();
        IPreferenceHelper prefs = DataHelper.getInstance().preferences();

        // The two taps are stored at once; both preference lists already differ from what the
        // clear row later restores.
        row(filter, R.id.filterRecycler, "Satışlar").performClick();
        row(filter, R.id.filterRecycler, "Arsa").performClick();
        assertEquals(View.GONE, tick(filter, "Satışlar"));
        assertEquals(View.VISIBLE, tick(filter, "Arsa"));
        assertEquals(Arrays.asList("-1", "-1", "0"), prefs.getListString("FILTER_SECTMP1"));
        assertEquals(Arrays.asList("-1", "0", "-1", "0"), prefs.getListString("FILTER_SECTMP2"));
        // The clear row turns Satışlar back on and Arsa off, and sets the first list back to all
        // -1.
        row(filter, R.id.filterRecycler, "Filtreyi Temizle").performClick();
        assertEquals(View.VISIBLE, tick(filter, "Satışlar"));
        assertEquals(View.GONE, tick(filter, "Arsa"));
        assertEquals(Arrays.asList("-1", "-1", "-1"), prefs.getListString("FILTER_SECTMP1"));

        row(filter, R.id.filterRecycler, "İlanlar").performClick();
        assertEquals(View.GONE, tick(filter, "İlanlar"));
        savePng(filter, "filter");
        shadowOf(filter).clickMenuItem(R.id.filter_apply);
        assertTrue(filter.isFinishing());

        // The filter screen returns no data, yet with İlanlar off the refreshed list holds only
        // request and sold rows, so Discover reads the choice from the stored preferences.
        comeBack(started, Activity.RESULT_CANCELED, null);
        waitUntil(() -> rowKinds().equals(Arrays.asList(DiscoverRequestRow.class, DiscoverRequestRow.class, DiscoverSoldRow.class)));
        assertEquals("Filtre ✓", menuTitle(R.id.discover_filter));
    }

    @Test
    public void aChoiceMadeBeforeDiscoverStoredItsDefaultsIsKept() {
        // Here no Discover has run first; tapping Arsa still stores a full four-entry second list
        // that carries the change.
        FilterActivity filter = start(FilterActivity.class, null);
        row(filter, R.id.filterRecycler, "Arsa").performClick();
        assertEquals(View.VISIBLE, tick(filter, "Arsa"));
        assertEquals(Arrays.asList("0", "0", "-1", "0"), DataHelper.getInstance().preferences().getListString("FILTER_SECTMP2"));
    }
}
