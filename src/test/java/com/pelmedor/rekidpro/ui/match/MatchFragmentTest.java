/*
 * Robolectric tests for the match tab of the main screen, run against the stub server's seeded
 * state. Each test signs in by phone number, opens the tab and finds rows by their visible text.
 * It then taps rows and reads the next started intent to check which detail screen opens and with
 * which parameters. The first test also expects a rating dialog once matches are listed. The
 * second shows that with no matches, neither a detail screen nor that dialog appears.
 */
package com.pelmedor.rekidpro.ui.match;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.TabTest;
import com.pelmedor.rekidpro.ui.detail.DetailActivity;
import com.pelmedor.rekidpro.ui.detail.DetailParam;
import com.pelmedor.rekidpro.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MatchFragmentTest extends TabTest {

    /**
     * Reads the solid colour of a row's root background. The cast fails unless that background is
     * a plain ColorDrawable. The colour is how the test tells an own post (primary colour) from a
     * matched one (white).
     */
    private static int background(View row) {
        return ((ColorDrawable) row.findViewById(R.id.matchRowRootRelative).getBackground()).getColor();
    }

    /**
     * Taps the row, asserts that the detail screen was started and returns the DetailParam from
     * that intent. Each call pops exactly one queued intent.
     */
    private static DetailParam tapForDetail(View row) {
        row.performClick();
        android.content.Intent detail = nextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        return extraOf(detail);
    }

    @Test
    public void requestAndAdRadiosListMatchesThatOpenDetailAndAskForARating() {
        State state = server.state();
        State.User ahmet = state.user("5321234567"), zeynep = state.user("5339876543");
        // Takes each seeded user's first post of kind "1" and of kind "0". The id lists checked
        // below pair one user's post with the other user's post of the opposite kind.
        State.Post myRequest = state.postsOf(ahmet, "1").get(0), myAd = state.postsOf(ahmet, "0").get(0);
        State.Post flat = state.postsOf(zeynep, "0").get(0), zeynepRequest = state.postsOf(zeynep, "1").get(0);
        MainActivity main = openTab("5321234567", R.id.matchFragment);

        // The two rows are told apart only by location text; the matched post's location has one
        // more level.
        View mine = row(main, R.id.matchRecycler, "İstanbul / Kadıköy");
        View match = row(main, R.id.matchRecycler, "İstanbul / Kadıköy / Caferağa");
        assertEquals(ContextCompat.getColor(main, R.color.colorPrimary), background(mine));
        assertEquals(ContextCompat.getColor(main, android.R.color.white), background(match));
        // The rating prompt must appear with no tap, just from a list that has matches. It is
        // dismissed before the taps below.
        Dialog rate = waitForDialog();
        assertEquals(true, shows(rate.getWindow().getDecorView(), main.getString(hotchemi.android.rate.R.string.rate_dialog_message)));
        savePng(main, "match");
        rate.dismiss();

        // In the default radio mode a tap opens an ad, and the id list holds the own post first,
        // then the tapped one.
        DetailParam param = tapForDetail(match);
        assertEquals(DetailParam.Type.AD, param.getType());
        assertEquals(flat.id, param.getId());
        assertEquals(Arrays.asList(myRequest.id, flat.id), param.getIdList());

        // The ad radio flips the roles: the list now shows the other user's request matching the
        // own ad, and that row is found by its size text.
        main.findViewById(R.id.matchAdRadio).performClick();
        param = tapForDetail(row(main, R.id.matchRecycler, "En az 80 m² · 2+ oda"));
        assertEquals(DetailParam.Type.REQUEST, param.getType());
        assertEquals(Arrays.asList(myAd.id, zeynepRequest.id), param.getIdList());
    }

    @Test
    public void withoutMatchesTheNoMatchRowShowsAndNoRatingIsAsked() {
        // A fresh user with a verified phone and no posts of their own has nothing to match.
        server.state().addUser("0", "Can Demir", "5301112233", "can@example.com", "111111").phoneVerified = true;
        MainActivity main = openTab("5301112233", R.id.matchFragment);
        View none = row(main, R.id.matchRecycler, main.getString(R.string.match_no_data_text));
        none.performClick();
        assertNull(nextStartedActivity());
        // The null check covers the case where no dialog was ever created; if one exists, it must
        // not be showing.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
