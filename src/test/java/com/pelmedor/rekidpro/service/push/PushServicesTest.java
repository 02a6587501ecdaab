/*
 * Checks the two push services. The token service stores the refreshed token locally and sends it
 * once a user is signed in. The messaging service turns an incoming message body into a single
 * notification whose tap intent opens the splash screen.
 */
package com.pelmedor.rekidpro.service.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.pelmedor.rekidpro.AppTest;
import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.splash.SplashActivity;
import com.syvanix.core.data.DataHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class PushServicesTest extends AppTest {

    @Test
    public void aRefreshedTokenIsStoredAndSentWhenSignedIn() {
        // The first start happens before any sign-in, so only local storage can hold the token at
        // this point.
        Robolectric.buildService(CustomFirebaseInstanceIdService.class).create().startCommand(0, 1);
        String token = DataHelper.getInstance().getFCMToken();
        assertFalse(token.isEmpty());

        State.User user = signIn("5321234567");
        // After sign-in, a second start with its own start id must deliver the same token to the
        // stub server's record for the user.
        Robolectric.buildService(CustomFirebaseInstanceIdService.class).create().startCommand(0, 2);
        waitUntil(() -> token.equals(user.pushToken));
    }

    @Test
    public void aMessageShowsANotificationThatOpensSplash() {
        // Only the body extra is set, so the notification title has to come from the app name
        // resource.
        Intent push = new Intent().putExtra(FirebaseMessagingService.EXTRA_BODY, "Yeni bir talep eklendi");
        Robolectric.buildService(CustomFirebaseMessagingService.class, push).create().startCommand(0, 1);

        Context app = RuntimeEnvironment.getApplication();
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals(app.getString(R.string.app_name), shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Yeni bir talep eklendi", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        // The content intent is a PendingIntent; its saved intent shows which screen a tap would
        // open.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
