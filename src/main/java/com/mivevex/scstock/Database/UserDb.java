/*
 * Saves per-device user data in separate private SharedPreferences files: a UUID, an FCM token,
 * and a PortfolioUser stored as JSON. The UUID and token files use their own file name as the key
 * inside them; the user entry uses the file name plus "key". Whether a user is registered depends
 * only on that user entry being present. saveUser makes isRegistered true, and removeUser, which
 * logout calls, makes it false. logout then calls RealmDataModel.deleteOnlinePortfolios.
 */
package com.mivevex.scstock.Database;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivevex.scstock.Models.PortfolioUser;
import com.mivevex.scstock.Service.JsonUtility;

public class UserDb {

    public static boolean saveUUID(Context context, String uuid) {
        // The preference file name and the key inside it are the same string, so getUUID must
        // build this exact value to find the entry.
        String PREF_KEY = "UUID.";
        SharedPreferences mSharedPref = context.getApplicationContext().getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPref.edit();
        try {
            mEditor.putString(PREF_KEY, uuid);
            // commit writes synchronously, so the value is on disk before true is returned; any
            // exception from putString or commit returns false instead.
            mEditor.commit();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getUUID(Context context) {
        String PREF_KEY = "UUID.";
        SharedPreferences mSharedPref = context.getApplicationContext().getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE);
        try {
            // contains is checked first so an absent entry returns null; any exception is
            // swallowed and also ends in null.
            if (mSharedPref.contains(PREF_KEY)) {
                return mSharedPref.getString(PREF_KEY, null);
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static boolean saveFcmToken(Context context, String token) {
        // Same one-string-for-file-and-key pattern as the UUID, in its own preference file, so the
        // token and the UUID never share storage.
        String PREF_KEY = "FCM_TOKEN";
        SharedPreferences mSharedPref = context.getApplicationContext().getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPref.edit();
        try {
            mEditor.putString(PREF_KEY, token);
            mEditor.commit();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getFcmToken(Context context) {
        String PREF_KEY = "FCM_TOKEN";
        SharedPreferences mSharedPref = context.getApplicationContext().getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE);
        try {
            // As with getUUID, a missing entry or any exception gives null.
            if (mSharedPref.contains(PREF_KEY)) {
                return mSharedPref.getString(PREF_KEY, null);
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static boolean saveUser(Context context, PortfolioUser user) {
        String PREF_KEY = "ADDRSS.";
        SharedPreferences mSharedPref = context.getApplicationContext().getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPref.edit();
        // getUser, removeUser and isRegistered must build this same key, or they will not see the
        // saved user.
        String jsonKey = PREF_KEY + "key";
        try {
            // The whole PortfolioUser is turned into a JSON string by JsonUtility; if that throws,
            // nothing is written and false is returned.
            mEditor.putString(jsonKey, JsonUtility.getStringFromObject(user));
            mEditor.commit();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Get Saved Portfolio User
     *
     * @param context
     * @return
     */
    public static PortfolioUser getUser(Context context) {
        // Stays null when no entry exists, the stored string is null, or parsing throws, because
        // the catch block swallows all errors.
        PortfolioUser user = null;
        String PREF_KEY = "ADDRSS.";
        SharedPreferences mSharedPref = context.getApplicationContext().getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE);
        String jsonKey = PREF_KEY + "key";
        try {
            // Check Contains
            if (mSharedPref.contains(jsonKey)) {
                // Retrieve Json String
                String jsonString = mSharedPref.getString(jsonKey, null);
                if (jsonString != null) {
                    // The cast relies on JsonUtility returning a PortfolioUser when given
                    // PortfolioUser.class.
                    user = (PortfolioUser) JsonUtility.getObjectFromString(jsonString, PortfolioUser.class);
                }
            }
        } catch (Exception e) {
        }
        return user;
    }

    /**
     * Delete Logged In Portfolio User information from shared preferences
     *
     * @param context
     */
    public static void removeUser(Context context) {
        String PREF_KEY = "ADDRSS.";
        SharedPreferences mSharedPref = context.getApplicationContext().getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE);
        String jsonKey = PREF_KEY + "key";
        // When no user is stored, no edit is made. Otherwise the same removal is applied and then
        // committed, and commit makes it synchronous.
        if (mSharedPref.contains(jsonKey)) {
            SharedPreferences.Editor mEditor = mSharedPref.edit();
            mEditor.remove(jsonKey);
            mEditor.apply();
            mEditor.commit();
        }
    }

    public static void logout(Context context){
        // The user entry is removed before the Realm call, so isRegistered already returns false
        // even if deleteOnlinePortfolios throws.
        removeUser(context);
        RealmDataModel.deleteOnlinePortfolios();
    }

    /**
     * User Registered Or Not
     *
     * @param context
     * @return true / false
     */
    public static boolean isRegistered(Context context) {
        String PREF_KEY = "ADDRSS.";
        SharedPreferences mSharedPref = context.getApplicationContext().getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE);
        String jsonKey = PREF_KEY + "key";
        // Only the presence of the key counts; the stored JSON is not parsed, so even an
        // unreadable entry counts as registered.
        return mSharedPref.contains(jsonKey);
    }
}
