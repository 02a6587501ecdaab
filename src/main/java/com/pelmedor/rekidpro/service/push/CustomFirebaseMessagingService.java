/*
 * Turns each incoming Firebase message into a system notification that opens SplashActivity when
 * tapped. The app name is the title and the message's notification body is the text. The default
 * notification sound is attached. Notification ids and pending-intent request codes come from
 * createID, which is built from the current time.
 */
package com.pelmedor.rekidpro.service.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.BaseApplication;
import com.syvanix.core.data.DataHelper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.splash.SplashActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CustomFirebaseMessagingService extends FirebaseMessagingService{
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String appName = DataHelper.getInstance().getString(R.string.app_name), msg = remoteMessage.getNotification().getBody();

        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // setOnlyAlertOnce makes the sound play only the first time a notification with a given id
        // is posted, not when that id is updated.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(BaseApplication.getInstance()).setSmallIcon(R.drawable.all_notification).setContentTitle(appName).setContentText(msg).setOnlyAlertOnce(true).setSound(notificationSound);

        // Each PendingIntent gets a time-based request code, so taps from different seconds get
        // separate intents. FLAG_UPDATE_CURRENT refreshes an existing intent that has the same
        // code.
        PendingIntent pendingIntent = PendingIntent.getActivity(BaseApplication.getInstance(), createID(), new Intent(BaseApplication.getInstance(), SplashActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pendingIntent);

        NotificationManager mNotificationManager = (NotificationManager) BaseApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);

        try {
            // createID is called again here, so this id can differ from the request code above if
            // the clock passes a second boundary. Two messages in the same second share an id, and
            // the later one replaces the earlier.
            mNotificationManager.notify(createID(), mBuilder.build());
        }catch (NullPointerException e){}
    }

    /**
     * Formats the current time as day, hour, minute and second, then parses it as an int. For
     * example, the 31st at 23:59:59 gives "31235959", which is 31235959 and fits in an int. The
     * 5th at 09:30:07 gives "05093007", which parses to 5093007. Ids repeat every month.
     */
    private int createID() {
        Date now = new Date();
        return Integer.parseInt(new SimpleDateFormat("ddHHmmss", Locale.US).format(now));
    }
}
