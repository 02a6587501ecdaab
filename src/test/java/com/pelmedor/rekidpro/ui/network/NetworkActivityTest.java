/*
 * A Robolectric test of the network filter screen, reached from the discover screen's menu. It
 * starts the filter from the intent that the menu item queued and toggles company rows. It picks a
 * location through a faked answer from the choose screen, applies the filter and hands the result
 * back to discover. It then checks the discover list, the menu title's mark and the stored
 * preferences. Finally it reopens the filter three ways: from the menu after applying, with no
 * param, and with companies held back so apply comes before they load.
 */
package com.pelmedor.rekidpro.ui.network;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.choose.ChooseActivity;
import com.pelmedor.rekidpro.ui.discover.DiscoverScreenTest;
import com.syvanix.core.custom.dataholder.SyvanixItemValue;
import com.syvanix.core.data.DataHelper;
import com.syvanix.core.data.prefs.IPreferenceHelper;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NetworkActivityTest extends DiscoverScreenTest {

    /**
     * Returns the visibility of the tick image in a company's row: VISIBLE when the company is
     * selected, GONE when it is not.
     */
    private static int tick(NetworkActivity network, String company) {
        return row(network, R.id.networkRecycler, company).findViewById(R.id.networkRowSelectedImage).getVisibility();
    }

    @Test
    public void locationAndCompaniesGoBackToDiscoverWhichMarksItsMenuAndAsksAgain() {
        signIn("5321234567");
        openDiscover("1.250.000 ₺");
        assertEquals("Ağım", menuTitle(R.id.discover_network));
        shadowOf(main).clickMenuItem(R.id.discover_network);
        Intent started = nextStartedActivity();
        // Discover is paused and stopped before the filter screen is built from the queued intent.
        controller.pause().stop();
        NetworkActivity network = Robolectric.buildActivity(NetworkActivity.class, started).setup().get();
        IPreferenceHelper prefs = DataHelper.getInstance().preferences();

        // The location row comes first, and the checked company starts ticked.
        row(network, R.id.networkRecycler, "İstanbul");
        assertEquals(View.VISIBLE, tick(network, "Boğaziçi Gayrimenkul"));
        row(network, R.id.networkRecycler, "Boğaziçi Gayrimenkul").performClick();
        assertEquals(View.GONE, tick(network, "Boğaziçi Gayrimenkul"));
        // The reset row ticks the company again and stores an empty string as the location id.
        row(network, R.id.networkRecycler, "Varsayılana Dön").performClick();
        assertEquals(View.VISIBLE, tick(network, "Boğaziçi Gayrimenkul"));
        assertEquals("", prefs.getString("NETWORK_LOCATION_ID"));

        row(network, R.id.networkRecycler, "Konum").performClick();
        Intent choose = nextStartedActivity();
        assertEquals(ChooseActivity.class.getName(), choose.getComponent().getClassName());
        // receiveResult hands the choose screen's answer straight back, so the location row then
        // shows the picked value.
        shadowOf(network).receiveResult(choose, Activity.RESULT_OK,
                new Intent().putExtra(ChooseActivity.class.getName(), new SyvanixItemValue("3401", "İstanbul / Kadıköy")));
        row(network, R.id.networkRecycler, "İstanbul / Kadıköy");
        // Each tap toggles one company; the last one ends unticked.
        for (String company : new String[]{"Boğaziçi Gayrimenkul", "Ege Yatırım Emlak", "Başkent Gayrimenkul"}) {
            row(network, R.id.networkRecycler, company).performClick();
        }
        assertEquals(View.GONE, tick(network, "Başkent Gayrimenkul"));
        savePng(network, "network");
        shadowOf(network).clickMenuItem(R.id.network_apply);
        assertTrue(network.isFinishing());
        Intent result = shadowOf(network).getResultIntent();
        // The applied choice is compared as one comma-joined string that starts with the chosen
        // location id.
        assertEquals("3401,1", ((NetworkResult) result.getSerializableExtra(NetworkActivity.class.getName())).getConcatStr());

        comeBack(started, Activity.RESULT_OK, result);
        // Only the user's own company remains, in Kadıköy: his request and his ad.
        waitUntil(() -> rowKinds().size() == 2);
        // The two remaining posts are found by their price text.
        post("1.500.000 ₺");
        post("7.000 ₺");
        // A non-default apply adds a tick to the menu title, sets NETWORK_CHANGED and stores the
        // location id.
        assertEquals("Ağım ✓", menuTitle(R.id.discover_network));
        assertTrue(prefs.getBoolean("NETWORK_CHANGED"));
        assertEquals("3401", prefs.getString("NETWORK_LOCATION_ID"));

        // Opened again, it shows the companies chosen; opened with no param, all of them; applied
        // before its companies arrive, it gives no company choice.
        shadowOf(main).clickMenuItem(R.id.discover_network);
        NetworkActivity again = Robolectric.buildActivity(NetworkActivity.class, nextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, tick(again, "Anadolu Emlak"));
        assertEquals(View.GONE, tick(again, "Boğaziçi Gayrimenkul"));
        // Started with no param, the screen falls back to the default, where the company shows
        // ticked again.
        assertEquals(View.VISIBLE, tick(start(NetworkActivity.class, null), "Boğaziçi Gayrimenkul"));
        // The TestScheduler is never advanced, so the company request never completes. The reset
        // in finally restores the default schedulers even if the start or the click throws.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> new TestScheduler()); // the companies never arrive
        NetworkActivity early;
        try {
            early = start(NetworkActivity.class, null);
            shadowOf(early).clickMenuItem(R.id.network_apply);
        } finally {
            RxJavaPlugins.reset();
        }
        // The result is read after the schedulers are restored. The activity set it at apply time,
        // so reading it later is fine.
        assertEquals("0,-1,0", ((NetworkResult) shadowOf(early).getResultIntent().getSerializableExtra(NetworkActivity.class.getName())).getConcatStr());
    }
}
