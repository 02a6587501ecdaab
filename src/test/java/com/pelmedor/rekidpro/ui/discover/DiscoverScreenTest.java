package com.pelmedor.rekidpro.ui.discover;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.ListScreenTest;
import com.pelmedor.rekidpro.ui.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Opens Main on its Discover tab and reads and taps the Discover list, its menu and popups. */
public abstract class DiscoverScreenTest extends ListScreenTest {
    protected ActivityController<MainActivity> controller;
    protected MainActivity main;

    /** Main as the start leaves it, once the Discover list shows the row with this text. */
    protected void openDiscover(String rowText) {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        nextStartedActivity(); // the tip screen of the first start
        post(rowText);
    }

    /** The Discover row that shows this text. */
    protected View post(String text) {
        return row(main, R.id.discoverRecycler, text);
    }

    /** The kinds of rows the Discover list holds, in order. */
    protected List<Class<?>> rowKinds() {
        RecyclerView list = main.findViewById(R.id.discoverRecycler);
        List<Class<?>> kinds = new ArrayList<>();
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            kinds.add(holderAt(list, p).getClass());
        }
        return kinds;
    }

    protected String menuTitle(int itemId) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((Toolbar) main.findViewById(R.id.mainToolbar)).getMenu().findItem(itemId).getTitle().toString();
    }

    /** Main stopped while the screen it started runs; started again with that screen's result. */
    protected void comeBack(Intent started, int resultCode, Intent data) {
        controller.restart();
        // The list that the start asks for is awaited first, so that it cannot overtake a later one.
        waitUntil(() -> !((SwipeRefreshLayout) main.findViewById(R.id.discoverSwipe)).isRefreshing());
        shadowOf(main).receiveResult(started, resultCode, data);
        controller.resume();
    }

    /** The drawable a button shows. */
    protected static int icon(View button) {
        return shadowOf(((ImageButton) button).getDrawable()).getCreatedFromResId();
    }

    /** Taps the item with this title in the popup menu the screen shows last. */
    protected static void popupItem(Activity screen, String title) {
        shadowOf(Looper.getMainLooper()).idle();
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(screen.getWindowManager())).getViews();
        ListView list = listIn(windows.get(windows.size() - 1));
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(((MenuItem) list.getAdapter().getItem(i)).getTitle()))) {
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no popup item " + title);
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
