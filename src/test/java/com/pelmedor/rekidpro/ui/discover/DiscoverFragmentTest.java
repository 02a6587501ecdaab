/*
 * Tests the discover list inside MainActivity against the stub server: the first load and its
 * stored defaults, the one-time promotion, row buttons, more menus, pull to refresh and the
 * redirects when the session cannot be used. openDiscover, post, rowKinds, icon and popupItem come
 * from DiscoverScreenTest. post finds a row by its text, and rowKinds gives the row classes in
 * list order. Changes made to the stub state between steps, such as removing a post, show only
 * after the next load, so tests refresh or act and then wait on the row count.
 */
package com.pelmedor.rekidpro.ui.discover;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.action.ActionActivity;
import com.pelmedor.rekidpro.ui.complain.ComplainActivity;
import com.pelmedor.rekidpro.ui.complain.ComplainParam;
import com.pelmedor.rekidpro.ui.create.CreateActivity;
import com.pelmedor.rekidpro.ui.create.CreateParam;
import com.pelmedor.rekidpro.ui.detail.DetailActivity;
import com.pelmedor.rekidpro.ui.detail.DetailParam;
import com.pelmedor.rekidpro.ui.discover.rows.DiscoverAdRow;
import com.pelmedor.rekidpro.ui.discover.rows.DiscoverRequestRow;
import com.pelmedor.rekidpro.ui.discover.rows.DiscoverSoldRow;
import com.pelmedor.rekidpro.ui.main.MainActivity;
import com.pelmedor.rekidpro.ui.news.NewsFragment;
import com.pelmedor.rekidpro.ui.recommend.RecommendActivity;
import com.pelmedor.rekidpro.ui.recommend.RecommendParam;
import com.pelmedor.rekidpro.ui.sold2.Sold2Activity;
import com.pelmedor.rekidpro.ui.sold2.Sold2Param;
import com.pelmedor.rekidpro.ui.splash.SplashActivity;
import com.pelmedor.rekidpro.ui.verify.VerifyActivity;
import com.syvanix.core.data.DataHelper;
import com.syvanix.core.data.prefs.IPreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiscoverFragmentTest extends DiscoverScreenTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Share buttons start a chooser, and the inner intent holding the shared text is its
     * EXTRA_INTENT.
     */
    private static Intent sharedIntent() {
        return nextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** What a pull on the list does: the listener of the refresh layout now shown. */
    private void pullToRefresh() throws Exception {
        // SwipeRefreshLayout has a setter for its refresh listener but no getter. The private
        // field is read by reflection and onRefresh is called directly, with no swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.discoverSwipe))).onRefresh();
    }

    @Test
    public void backFromTheBackStackTheNewListShowsThePostsAndRefreshes() throws Exception {
        signIn("5321234567");
        openDiscover("1.250.000 ₺");
        // Works on the child fragment manager of the fragment in mainHostFragment. It puts a
        // NewsFragment on the back stack and pops it at once, so discover has to rebuild its list
        // view.
        FragmentManager host = main.getSupportFragmentManager().findFragmentById(R.id.mainHostFragment).getChildFragmentManager();
        host.beginTransaction().replace(R.id.mainHostFragment, new NewsFragment()).addToBackStack(null).commit();
        host.executePendingTransactions();
        host.popBackStackImmediate();
        // The rebuilt list must show the posts again.
        post("1.250.000 ₺");

        // With 103 removed, the refresh brings the seven rows down to six.
        server.state().removePost(server.state().post("103"));
        pullToRefresh();
        waitUntil(() -> rowKinds().size() == 6);
    }

    @Test
    public void firstLoadKeepsTheUsersDefaultsShowsEveryKindOfPostAndThePromotionOnce() throws Exception {
        State.User ahmet = signIn("5321234567");
        DataHelper.getInstance().preferences().putBoolean("SHOW_DIALOG", true); // as the splash screen leaves it
        server.state().promotionMessage = "Arkadaşlarınızı davet edin, bir ay ücretsiz kullanın.";
        server.state().promotionAction = "1";
        openDiscover("950.000 ₺ bedelle satıldı");

        IPreferenceHelper prefs = DataHelper.getInstance().preferences();
        assertEquals("1", prefs.getString("EXPID"));
        assertEquals(Arrays.asList("-1", "0", "0", "0"), prefs.getListString("FILTER_SEC2"));
        assertEquals("34", prefs.getString("NETWORK_LOCATION_ID"));
        assertEquals("İstanbul", prefs.getString("NETWORK_LOCATION_NAME"));
        // Seven rows, with one row class for each post kind: ads, requests and a single sold row
        // at the end.
        assertEquals(Arrays.asList(DiscoverAdRow.class, DiscoverRequestRow.class, DiscoverAdRow.class, DiscoverAdRow.class,
                DiscoverAdRow.class, DiscoverRequestRow.class, DiscoverSoldRow.class), rowKinds());
        View ad = post("1.250.000 ₺");
        assertEquals("Zeynep Kaya", text(ad, R.id.discoverAdRowUserNameText));
        assertEquals("Boğaziçi Gayrimenkul", text(ad, R.id.discoverAdRowUserCompanyText));
        assertEquals("Satılık Daire", text(ad, R.id.discoverAdRowTitleText));
        assertEquals("İstanbul / Kadıköy / Caferağa", text(ad, R.id.discoverAdRowLocationText));
        assertEquals(2, ((ViewPager) ad.findViewById(R.id.discoverAdRowPager)).getAdapter().getCount());
        assertEquals("Kiralık Daire", text(post("8.000 ₺"), R.id.discoverRequestRowHeaderText));
        assertEquals("Satılık Müstakil Ev", text(post("950.000 ₺ bedelle satıldı"), R.id.discoverSoldRowTitleText));

        // The promotion dialog comes up over the list because SHOW_DIALOG was set and the stub has
        // a promotion message.
        AlertDialog promotion = waitForDialog();
        assertEquals(server.state().promotionMessage, messageOf(promotion));
        post("1.250.000 ₺");
        savePng(main, "discover");
        // With action "1", the positive button shares the invite text followed by a new line and a
        // link that carries the user's key as ref. The looper is idled so the share gets started.
        promotion.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.menu_invite_message) + "\nhttp://share.example/?ref=" + ahmet.key,
                sharedIntent().getStringExtra(Intent.EXTRA_TEXT));

        // Pull to refresh asks again, and the promotion does not come back.
        server.state().removePost(server.state().post("104"));
        pullToRefresh();
        waitUntil(() -> rowKinds().size() == 6);
        // The latest dialog is still the same promotion, so the refresh created no second one.
        assertSame(promotion, ShadowDialog.getLatestDialog());

        post("8.000 ₺").performClick();
        Intent detail = nextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        DetailParam param = extraOf(detail);
        assertEquals(DetailParam.Type.REQUEST, param.getType());
        assertEquals("107", param.getId());
        // The detail screen receives the clicked id and the ids of all six rows in list order,
        // with 104 no longer among them. Its up and down items step through these ids.
        assertEquals(Arrays.asList("103", "109", "110", "105", "107", "108"), param.getIdList());
    }

    @Test
    public void rowButtonsToggleOnTheServerAndOpenTheirApps() {
        State.User ahmet = signIn("5321234567");
        openDiscover("1.250.000 ₺");
        // Post 103 starts as this user's favourite. One click removes it on the server, and the
        // icon follows once the reply arrives.
        assertEquals(R.drawable.discover_favorite, icon(post("1.250.000 ₺").findViewById(R.id.discoverAdRowFavoriteIButton)));
        post("1.250.000 ₺").findViewById(R.id.discoverAdRowFavoriteIButton).performClick();
        waitUntil(() -> icon(post("1.250.000 ₺").findViewById(R.id.discoverAdRowFavoriteIButton)) == R.drawable.discover_favorite_outline);
        assertFalse(server.state().isFavourite(ahmet, server.state().post("103")));

        // Sold post 108 starts unliked, and the click likes it.
        assertEquals(R.drawable.discover_like_outline, icon(post("950.000 ₺ bedelle satıldı").findViewById(R.id.discoverSoldRowLikeIButton)));
        post("950.000 ₺ bedelle satıldı").findViewById(R.id.discoverSoldRowLikeIButton).performClick();
        waitUntil(() -> icon(post("950.000 ₺ bedelle satıldı").findViewById(R.id.discoverSoldRowLikeIButton)) == R.drawable.discover_like);
        assertTrue(server.state().isLiked(ahmet, server.state().post("108")));

        View ad = post("1.250.000 ₺");
        assertEquals(R.drawable.discover_whatsapp, icon(ad.findViewById(R.id.discoverAdRowWhatsappIButton)));
        ad.findViewById(R.id.discoverAdRowWhatsappIButton).performClick();
        // Unlike the detail screen, the discover row dials with +90 in front and puts a
        // share.example link in the WhatsApp message.
        assertEquals(Uri.parse("https://wa.me/905339876543?text="
                + Uri.encode("İlanınız hakkında daha fazla bilgi alabilir miyim? https://share.example/s/103")), nextStartedActivity().getData());
        ad.findViewById(R.id.discoverAdRowCallIButton).performClick();
        assertEquals(Uri.parse("tel:+905339876543"), nextStartedActivity().getData());
        ad.findViewById(R.id.discoverAdRowShareIButton).performClick();
        assertEquals("https://company.example/s/103", sharedIntent().getStringExtra(Intent.EXTRA_TEXT));

        post("8.000 ₺").findViewById(R.id.discoverRequestRowSuggestIButton).performClick();
        // Idling the main looper lets pending main-thread work run, so the started
        // RecommendActivity has been recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent recommend = nextStartedActivity();
        assertEquals(RecommendActivity.class.getName(), recommend.getComponent().getClassName());
        assertEquals("+905339876543", this.<RecommendParam>extraOf(recommend).getPhoneNum());

        main.findViewById(R.id.fabButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActionActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void contactIsEmailWhenThePhoneIsNotAMobileNumber() {
        // The owner's phone is changed before anyone signs in to a number the app does not take as
        // mobile. The request row therefore offers mail instead of WhatsApp, shows the
        // all_mail_black icon, and mails the owner's address with the request's question and link.
        server.state().user("5339876543").phone = "2161234567";
        signIn("5321234567");
        openDiscover("8.000 ₺");
        View request = post("8.000 ₺");
        assertEquals(R.drawable.all_mail_black, icon(request.findViewById(R.id.discoverRequestRowWhatsappIButton)));
        request.findViewById(R.id.discoverRequestRowWhatsappIButton).performClick();
        Intent mail = nextStartedActivity();
        assertEquals(Uri.parse("mailto:zeynep@example.com"), mail.getData());
        assertEquals("Talebiniz hakkında daha fazla bilgi alabilir miyim? https://share.example/s/107", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void moreOffersTheOwnerEditAndDeleteAndOthersComplaint() {
        signIn("5339876543");
        openDiscover("1.500.000 ₺");
        // Signed in as 5339876543, the more menu on 109 leads to a complaint. The menus on the
        // other posts checked below offer Düzenle and Sil.
        post("1.500.000 ₺").findViewById(R.id.discoverRequestRowMoreIButton).performClick();
        popupItem(main, "Şikayet Et");
        Intent complain = nextStartedActivity();
        assertEquals(ComplainActivity.class.getName(), complain.getComponent().getClassName());
        assertEquals("109", this.<ComplainParam>extraOf(complain).getId());

        post("8.000 ₺").findViewById(R.id.discoverRequestRowMoreIButton).performClick();
        popupItem(main, "Düzenle");
        // Editing a request opens the create form in REQUEST mode with 107 as its edit id. The
        // sold row instead opens Sold2Activity, whose parameter id is asserted as 106.
        CreateParam edit = extraOf(nextStartedActivity());
        assertEquals(CreateParam.Type.REQUEST, edit.getType());
        assertEquals("107", edit.getEditId());

        post("950.000 ₺ bedelle satıldı").findViewById(R.id.discoverSoldRowMoreIButton).performClick();
        popupItem(main, "Düzenle");
        Intent sold2 = nextStartedActivity();
        assertEquals(Sold2Activity.class.getName(), sold2.getComponent().getClassName());
        assertEquals("106", this.<Sold2Param>extraOf(sold2).getId());

        post("1.250.000 ₺").findViewById(R.id.discoverAdRowMoreIButton).performClick();
        popupItem(main, "Sil");
        AlertDialog confirm = waitForDialog();
        assertEquals(main.getString(R.string.all_dialog_delete), messageOf(confirm));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the delete is confirmed, the list reloads to six rows and 103 is gone from the
        // server.
        waitUntil(() -> rowKinds().size() == 6);
        assertNull(server.state().post("103"));
    }

    @Test
    public void reviewModeShowsTheReviewDialogInsteadOfTheAction() {
        // Review mode is switched on without anyone signing in.
        DataHelper.getInstance().preferences().putBoolean("FACEBOOK_REVIEW", true);
        openDiscover("1.250.000 ₺");
        post("1.250.000 ₺").findViewById(R.id.discoverAdRowFavoriteIButton).performClick();
        // In review mode a row button shows the all_review_dialog message instead of acting, and
        // the FAB starts no activity. The favourites stay at one entry.
        assertEquals(main.getString(R.string.all_review_dialog), messageOf(waitForDialog()));
        main.findViewById(R.id.fabButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStartedActivity());
        assertEquals(1, server.state().favourites.size());
    }

    @Test
    public void anUnverifiedPhoneOpensVerifyAndAnInvalidSessionOpensSplash() {
        State.User ahmet = signIn("5321234567");
        // With the phone marked unverified, a fresh MainActivity finishes and opens VerifyActivity
        // while the user stays logged in.
        ahmet.phoneVerified = false;
        MainActivity unverified = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(unverified::isFinishing);
        assertEquals(VerifyActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(DataHelper.getInstance().isLoggedIn());

        // Once the user's server token is changed, the stored session no longer matches it. The
        // screen finishes into SplashActivity and the login is cleared.
        ahmet.token = "";
        MainActivity expired = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(expired::isFinishing);
        assertEquals(SplashActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertFalse(DataHelper.getInstance().isLoggedIn());
    }
}
