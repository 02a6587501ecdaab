// Plain stand-in for Firebase's messaging service (the served builds need AndroidX; no push
// service is rebuilt here): a started service that hands each start's message, the Intent's
// "body" extra, to onMessageReceived(RemoteMessage), then stops.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public static final String EXTRA_BODY = "body";

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra(EXTRA_BODY)) {
            onMessageReceived(new RemoteMessage(intent.getStringExtra(EXTRA_BODY)));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
