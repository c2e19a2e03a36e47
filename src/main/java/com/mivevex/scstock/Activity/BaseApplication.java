/*
 * Sets up the app-wide Realm database and keeps the application context in a static field. On
 * start it configures a named Realm that is deleted instead of migrated when its schema changes,
 * then re-sends the stored push token with the stored device id to the server when both are
 * non-empty.
 */
package com.mivevex.scstock.Activity;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.mivevex.scstock.Database.ServiceCallback;
import com.mivevex.scstock.Database.UserDb;
import com.mivevex.scstock.Service.ServiceCalls;
import com.mivevex.scstock.Utils.CommonHelper;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class BaseApplication extends Application {
    /**
     * Set at the end of onCreate, so getContext returns null before then.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Realm.init(this);
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("scStock.realm")
                .schemaVersion(2)
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm.setDefaultConfiguration(config);
        String uu_id = CommonHelper.getUniqueId(this);
        Log.d("id_is", uu_id);
        String uuid = UserDb.getUUID(this);
        String fcmToken= UserDb.getFcmToken(this);
        if(uuid != null && fcmToken != null && uuid.length() > 0 && fcmToken.length() > 0) {
            String fcmTokenKey = getFcmTokenKey(uuid, fcmToken);
            sendTokenToServer(fcmTokenKey);
        }
        context = this;
    }

    public static String getFcmTokenKey(String uuid, String token){
        return "Notifications|"+uuid+"|"+token;
    }

    public static void sendTokenToServer(String fcmTokenKey){
        // The outcome is only logged; nothing retries on failure.
        ServiceCalls.postFcmToken(fcmTokenKey, new ServiceCallback() {
            @Override
            public void onSuccess(String callID, Object data) {
                Log.d("fcm token", "success");
            }

            @Override
            public void onFailure(String callID, Exception e) {
                Log.d("fcm token", "failure");
            }
        });
    }
}
