/*
 * Handles Firebase Cloud Messaging callbacks. A new token is stored, then paired with a device id
 * from UserDb, created on first need, and passed to BaseApplication for upload. Each incoming
 * message with a notification payload becomes a system notification that opens
 * NotificationActivity.
 */
package com.mivevex.scstock.Service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.mivevex.scstock.Activity.BaseApplication;
import com.mivevex.scstock.Database.UserDb;
import com.mivevex.scstock.R;
import com.mivevex.scstock.modules.Notification.NotificationActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.UUID;

public class ScsFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        // Stored before sending, so the token is kept locally even when sendToken skips the
        // upload.
        UserDb.saveFcmToken(getApplicationContext(), token);
        sendToken(token);

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        sendNotification(remoteMessage.getNotification());
        Log.d("push", "remote msg");
    }

    private void sendNotification(RemoteMessage.Notification notification) {
        // data-only messages carry no notification payload
        if (notification == null) {
            return;
        }

        Intent intent = new Intent(this, NotificationActivity.class);
        intent.putExtra("passingKey", true);
        // FLAG_ONE_SHOT lets this pending intent be used only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Title and body come straight from the notification payload; setAutoCancel clears the
        // notification when it is tapped.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.sc_logo)
                        .setContentTitle(notification.getTitle())
                        .setContentText(notification.getBody())
                        .setSound(defaultSoundUri)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 0 makes each new notification replace the one still shown rather than stack
        // with it.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());

    }


    private void sendToken(String fcmToken) {

        String uniqueId = getUniqueId();
        // Upload happens only when both the id and the token are non-null with a length above
        // zero.
        if (uniqueId != null && fcmToken != null && uniqueId.length() > 0
                && fcmToken.length() > 0)
            BaseApplication.sendTokenToServer(BaseApplication.getFcmTokenKey(uniqueId, fcmToken));
    }

    private String getUniqueId() {
        String uniqueId = UserDb.getUUID(getApplicationContext());
        // The first call creates a random UUID, persists it and logs it as an analytics event;
        // later calls return the stored one.
        if (uniqueId == null) {
            uniqueId = UUID.randomUUID().toString();
            Log.d("uuid", uniqueId);
            UserDb.saveUUID(getApplicationContext(), uniqueId);
            Bundle b = new Bundle();
            b.putString("uuid", uniqueId);
            FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("uuid", b);
        }
        return uniqueId;
    }

}
