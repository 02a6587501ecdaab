/*
 * Checks the Favourites tab of Main against the stub server. Tapping a favourite row opens the
 * detail screen for that one post. A left swipe reveals a remove button, and tapping it empties
 * the server's favourites and shows the no-data view. A removal the server refuses leaves the list
 * and the server unchanged. swipeLeft feeds a hand-built touch gesture to the row, so the swipe
 * layout reacts as it would to a finger.
 */
package com.pelmedor.rekidpro.ui.favorite;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.TabTest;
import com.pelmedor.rekidpro.ui.detail.DetailActivity;
import com.pelmedor.rekidpro.ui.detail.DetailParam;
import com.pelmedor.rekidpro.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FavoriteFragmentTest extends TabTest {

    /**
     * Sends a down, five moves and an up, all at the view's vertical middle. The gesture starts 20
     * px inside the right edge, and each move goes 60 px further left, one every 20 ms. The moves
     * end 300 px left of the start at 100 ms, and the up comes at 120 ms at that same point.
     */
    private static void swipeLeft(View view) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f, x = view.getWidth() - 20;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x - 60 * i, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - 300, y, 0));
    }

    @Test
    public void favouriteOpensDetailAndSwipeRemovesIt() {
        State state = server.state();
        // The post id is the second colon-separated field of the first favourite entry; the detail
        // screen must receive that id.
        State.Post post = state.post(state.favourites.iterator().next().split(":")[1]);
        MainActivity main = openTab("5321234567", R.id.favoriteFragment);
        View row = row(main, R.id.favoriteRecycler, "İstanbul / Kadıköy / Caferağa");
        assertTrue(shows(row, "1.250.000 ₺"));
        savePng(main, "favorite");

        row.findViewById(R.id.favoriteRowSLayout).performClick();
        Intent detail = nextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        DetailParam param = extraOf(detail);
        assertEquals(DetailParam.Type.AD, param.getType());
        assertEquals(post.id, param.getId());
        // The detail screen's list of ids holds just this post's id.
        assertEquals(Collections.singletonList(post.id), param.getIdList());

        swipeLeft(row.findViewById(R.id.favoriteRowSLayout));
        View remove = row.findViewById(R.id.favoriteRowRemoveText);
        assertEquals(View.VISIBLE, remove.getVisibility());
        remove.performClick();
        View noData = main.findViewById(com.syvanix.core.R.id.syvanixNoDataRelative);
        // Removal finishes later, so the test waits until the server's favourites are empty and
        // the no-data view is visible.
        waitUntil(() -> state.favourites.isEmpty() && noData.getVisibility() == View.VISIBLE);
        assertTrue(shows(noData, main.getString(R.string.favorite_no_data)));
    }

    @Test
    public void aRefusedRemovalKeepsTheListAsItWas() {
        MainActivity main = openTab("5321234567", R.id.favoriteFragment);
        View row = row(main, R.id.favoriteRecycler, "İstanbul / Kadıköy / Caferağa");
        // Blanking the user's token on the server makes it refuse the removal; after the answered
        // dialog, the server still holds one favourite, the no-data view stays GONE and the row
        // remains.
        server.state().user("5321234567").token = "";
        swipeLeft(row.findViewById(R.id.favoriteRowSLayout));
        tapAndAnswer(row.findViewById(R.id.favoriteRowRemoveText));
        assertEquals(1, server.state().favourites.size());
        assertEquals(View.GONE, main.findViewById(com.syvanix.core.R.id.syvanixNoDataRelative).getVisibility());
        row(main, R.id.favoriteRecycler, "İstanbul / Kadıköy / Caferağa");
    }
}
