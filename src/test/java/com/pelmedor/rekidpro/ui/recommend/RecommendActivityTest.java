/*
 * Robolectric tests of the recommend screen, which lists the signed-in user's ads for a request.
 * Tapping an ad starts a messaging link to the requester, and the message ends in that ad's link.
 * The first test reaches the screen from a request's detail menu. The second starts it directly
 * for a user with no ads and checks that the placeholder row starts nothing.
 */
package com.pelmedor.rekidpro.ui.recommend;

import android.net.Uri;

import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.ListScreenTest;
import com.pelmedor.rekidpro.ui.detail.DetailActivity;
import com.pelmedor.rekidpro.ui.detail.DetailParam;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecommendActivityTest extends ListScreenTest {

    @Test
    public void myAdsAreListedAndATapSendsItsLinkToTheRequesterOnWhatsApp() {
        signIn("5321234567");
        DetailActivity detail = start(DetailActivity.class, new DetailParam(DetailParam.Type.REQUEST, "107", Collections.singletonList("107")));
        // The suggest menu item exists only after the detail has loaded, so the test waits for it
        // before clicking.
        waitUntil(() -> detail.findViewById(R.id.detail_suggest) != null);
        shadowOf(detail).clickMenuItem(R.id.detail_suggest);
        RecommendActivity recommend = open(RecommendActivity.class);
        row(recommend, R.id.recommendRecycler, "İstanbul / Kadıköy / Fenerbahçe");
        savePng(recommend, "recommend");
        row(recommend, R.id.recommendRecycler, "Kiralık Daire").performClick();
        // The expected data URI holds the requester's number without a plus sign and puts the
        // URL-encoded message in the text query.
        assertEquals(Uri.parse("https://wa.me/905339876543?text=" + Uri.encode(
                "Temsilcisi olduğum gayrimenkulun talebinize uygun olabileceğini düşünüyorum. https://listings.example/s/110")),
                nextStartedActivity().getData());
    }

    @Test
    public void withoutAdsAPlaceholderRowShowsAndDoesNothing() {
        // A newly added user has no ads, so the list holds only the placeholder row.
        server.state().addUser("0", "Ali Demir", "5550001122", "ali@example.com", "111111");
        signIn("5550001122");
        RecommendActivity recommend = start(RecommendActivity.class, new RecommendParam("+905339876543"));
        row(recommend, R.id.recommendRecycler, recommend.getString(R.string.sold2_request_no_ad_error)).performClick();
        assertNull(nextStartedActivity());
    }
}
