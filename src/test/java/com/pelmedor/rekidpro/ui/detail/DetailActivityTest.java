/*
 * Exercises the post detail screen against the stub server, signed in as different users.
 * DetailParam gives the post to open and the ordered id list that the down and up toolbar items
 * step through, so one screen instance shows several posts in turn. Toolbar labels change only
 * after the server replies, so steps wait on the item helper rather than asserting at once.
 * Started activities are read back with nextStartedActivity, and their parameters with extraOf.
 */
package com.pelmedor.rekidpro.ui.detail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.complain.ComplainActivity;
import com.pelmedor.rekidpro.ui.complain.ComplainParam;
import com.pelmedor.rekidpro.ui.discover.DiscoverScreenTest;
import com.pelmedor.rekidpro.ui.photo.PhotoActivity;
import com.pelmedor.rekidpro.ui.photo.PhotoParam;
import com.pelmedor.rekidpro.ui.recommend.RecommendParam;
import com.pelmedor.rekidpro.ui.sold2.Sold2Activity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailActivityTest extends DiscoverScreenTest {

    /** The toolbar item's text, or null when the item is not in the toolbar. */
    private static String item(DetailActivity detail, int id) {
        View view = detail.findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    @Test
    public void showsThePostAndItsMenuActsAndMovesThroughTheList() {
        State.User ahmet = signIn("5321234567");
        // Post 103 is opened from a list of three. Down moves to 107 and then to 108, and up
        // returns to 107.
        DetailActivity detail = start(DetailActivity.class, new DetailParam(DetailParam.Type.AD, "103", Arrays.asList("103", "107", "108")));
        row(detail, R.id.detailRecycler, "1.250.000 ₺");
        row(detail, R.id.detailRecycler, "AÇIKLAMA");
        row(detail, R.id.detailRecycler, "Deniz manzaralı, yeni binada daire.");
        ViewPager pager = detail.findViewById(R.id.detailPager);
        assertEquals(2, pager.getAdapter().getCount());
        // The favourite label depends on the server's state for the signed-in user, so the test
        // waits for it before toggling.
        waitUntil(() -> "Favoride ✓".equals(item(detail, R.id.detail_favorite)));
        savePng(detail, "detail");

        shadowOf(detail).clickMenuItem(R.id.detail_favorite);
        waitUntil(() -> "Favorilere Ekle".equals(item(detail, R.id.detail_favorite)));
        assertFalse(server.state().isFavourite(ahmet, server.state().post("103")));
        // Clicking the first photo page opens PhotoActivity with that photo's URL.
        pager.getChildAt(0).performClick();
        Intent photo = nextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertTrue(this.<PhotoParam>extraOf(photo).getImgUrl().endsWith("post103_1.png"));
        detail.findViewById(R.id.detailWhatsAppRelative).performClick();
        // WhatsApp uses the owner's number with 90 in front and a message ending in the post link.
        // The call button below dials the number as stored, without that prefix.
        assertEquals(Uri.parse("https://wa.me/905339876543?text="
                + Uri.encode("İlanınız hakkında daha fazla bilgi alabilir miyim? https://listings.example/s/103")), nextStartedActivity().getData());
        detail.findViewById(R.id.detailCallRelative).performClick();
        assertEquals(Uri.parse("tel:5339876543"), nextStartedActivity().getData());

        shadowOf(detail).clickMenuItem(R.id.detail_down);
        // The suggest item appearing shows that request 107 has loaded, and its photo pager is
        // hidden.
        waitUntil(() -> item(detail, R.id.detail_suggest) != null);
        row(detail, R.id.detailRecycler, "8.000 ₺");
        assertEquals(View.GONE, pager.getVisibility());
        shadowOf(detail).clickMenuItem(R.id.detail_suggest);
        assertEquals("5339876543", this.<RecommendParam>extraOf(nextStartedActivity()).getPhoneNum());

        shadowOf(detail).clickMenuItem(R.id.detail_down);
        // Post 108 starts unliked, and after the like item is clicked the stub records the like.
        waitUntil(() -> "Beğen".equals(item(detail, R.id.detail_like)));
        shadowOf(detail).clickMenuItem(R.id.detail_like);
        waitUntil(() -> "Beğenildi ✓".equals(item(detail, R.id.detail_like)));
        assertTrue(server.state().isLiked(ahmet, server.state().post("108")));
        shadowOf(detail).clickMenuItem(R.id.detail_share);
        // Sharing starts a chooser whose inner intent carries the post's link as its text.
        assertEquals("https://company.example/s/108",
                nextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(detail).clickMenuItem(R.id.detail_more);
        popupItem(detail, "Şikayet Et");
        Intent complain = nextStartedActivity();
        assertEquals(ComplainActivity.class.getName(), complain.getComponent().getClassName());
        assertEquals("108", this.<ComplainParam>extraOf(complain).getId());

        // Up goes back to 107, and its suggest item appears again.
        shadowOf(detail).clickMenuItem(R.id.detail_up);
        waitUntil(() -> item(detail, R.id.detail_suggest) != null);
    }

    @Test
    public void aPostThatIsGoneOpensWithNoOneToCallOrMail() {
        signIn("5321234567");
        // Post 107 is removed before the screen opens, so no owner details come back. The contact
        // text falls back to detail_email, and tapping it opens a mailto: with no address.
        server.state().removePost(server.state().post("107"));
        DetailActivity gone = start(DetailActivity.class, new DetailParam(DetailParam.Type.REQUEST, "107", Arrays.asList("107")));
        TextView contact = gone.findViewById(R.id.detailWhatsAppText);
        waitUntil(() -> gone.getString(R.string.detail_email).equals(contact.getText().toString()));
        gone.findViewById(R.id.detailWhatsAppRelative).performClick();
        assertEquals(Uri.parse("mailto:"), nextStartedActivity().getData());
    }

    @Test
    public void theOwnerEditsASoldPostAndDeletesAfterConfirming() {
        signIn("5339876543");
        DetailActivity sold = start(DetailActivity.class, new DetailParam(DetailParam.Type.AD, "108", Arrays.asList("108")));
        // The like item appears once 108 has loaded. For its owner, the more menu's Düzenle opens
        // Sold2Activity.
        waitUntil(() -> item(sold, R.id.detail_like) != null);
        shadowOf(sold).clickMenuItem(R.id.detail_more);
        popupItem(sold, "Düzenle");
        Intent sold2 = nextStartedActivity();
        assertEquals(Sold2Activity.class.getName(), sold2.getComponent().getClassName());

        shadowOf(sold).clickMenuItem(R.id.detail_more);
        popupItem(sold, "Sil");
        AlertDialog confirm = waitForDialog();
        // Deleting needs the all_dialog_delete confirmation. After it the screen finishes and the
        // stub no longer has post 108.
        assertEquals(sold.getString(R.string.all_dialog_delete), messageOf(confirm));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(sold::isFinishing);
        assertNull(server.state().post("108"));
    }
}
