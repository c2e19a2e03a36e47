package com.mivevex.scstock.Database;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivevex.scstock.Models.Fundamental;
import com.mivevex.scstock.Models.FundamentalListItem;
import com.mivevex.scstock.Models.PortFolioItem;
import com.mivevex.scstock.Models.Technical;
import com.mivevex.scstock.Models.WatchItem;
import com.mivevex.scstock.Service.JsonUtility;
import com.mivevex.scstock.Utils.CommonHelper;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Persists app data in three places: preference file PREF_KEY for file-name lookups, preference
 * file DATA for JSON lists, and plain files in internal storage read by getData.
 */
public class StoreData {
    private static final String PREF_KEY = "com.ahsanidrees.scstradepro";
    private static final String DATA = "sharedData";
    // Keys
    private static final String PORT_FOLIO = "portFolio";
    private static final String WATCH_LIST = "watchList";
    private static final String FUNDAMENTAL_KEY = "fUNDAMENTAL";
    private static final String TECHNICAL_KEY = "Technical";

    /**
     * True only when the internal file named "KSE Indices" exists and has at least one character;
     * a missing or empty file counts as not stored.
     */
    public static boolean isDataStored(Context context) {
        String kse100 = getData(context, "KSE Indices");
        if (kse100 != null && kse100.length() > 0)
            return true;
        return false;
    }

    /**
     * Writes to the PREF_KEY preference file, not DATA; getFileNameFromKey reads the same file, so
     * the two must keep sharing it.
     */
    public static void saveKeyValueFile(Context context, String key, String value) {
        SharedPreferences mSharedPref = context.getApplicationContext().getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPref.edit();
        mEditor.putString(key, value);
        mEditor.apply();
        mEditor.commit();
    }

    public static String getFileNameFromKey(Context context, String key) {
        String value;
        // Retrieving data from shared preferences
        SharedPreferences mSharedPref = context.getApplicationContext().getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE);
        // Null when the key was never saved.
        value = mSharedPref.getString(key, null);
        return value;
    }

    /**
     * @param context
     * @param list    json string of list to save
     * @param key     key to save list
     * @return
     */
    private static boolean saveList(Context context, String list, String key) {
        // Returns false only if an exception is thrown; the result of commit() does not change the
        // return value.
        SharedPreferences mSharedPref = context.getApplicationContext().getSharedPreferences(DATA, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPref.edit();
        try {
            mEditor.putString(key, list);
            mEditor.commit();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Null means the key was never saved, which callers can tell apart from a saved empty list
     * "[]".
     */
    private static String getList(Context context, String key) {
        SharedPreferences mSharedPref = context.getApplicationContext().getSharedPreferences(DATA, Context.MODE_PRIVATE);
        if (mSharedPref.contains(key))
            return mSharedPref.getString(key, null);
        else
            return null;
    }

    public static boolean saveWatchList(List<WatchItem> list, Context context) {
        // A null list writes nothing and returns false, so the previously saved list stays; an
        // empty list is saved as "[]".
        if (list != null) {
            String json = CommonHelper.getGson().toJson(list);
            return saveList(context, json, WATCH_LIST);
        } else
            return false;
    }

    public static List<WatchItem> getWatchList(Context context) {
        String json = getList(context, WATCH_LIST);
        if (json != null) {
            // The anonymous TypeToken subclass keeps the element type at runtime, so Gson builds
            // WatchItem objects instead of maps.
            Type listType = new TypeToken<List<WatchItem>>() {
            }.getType();
            return CommonHelper.getGson().fromJson(json, listType);
        } else
            return null;
    }

    public static boolean savePortFolios(List<PortFolioItem> list, Context context) {
        if (list != null) {
            String json = CommonHelper.getGson().toJson(list);
            return saveList(context, json, PORT_FOLIO);
        } else
            return false;
    }

    public static List<PortFolioItem> getPortFolios(Context context) {
        String json = getList(context, PORT_FOLIO);
        if (json != null) {
            Type listType = new TypeToken<List<PortFolioItem>>() {
            }.getType();
            return CommonHelper.getGson().fromJson(json, listType);
        } else
            return null;
    }

    /**
     * @param context
     * @param filename file name to save the string
     * @param data     string to save
     * @return Boolean
     */
    private static boolean generateFile(Context context, String filename, String data) {
        // MODE_PRIVATE replaces the whole file each time. getBytes() and the reader both use the
        // platform default charset, so a write and a later read agree.
        try (FileOutputStream outputStream = context.openFileOutput(filename, Context.MODE_PRIVATE)) {
            outputStream.write(data.getBytes());
            outputStream.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Get saved file data
     *
     * @param context
     * @param filename
     * @return
     */
    private static String getFileData(Context context, String filename) {
        // Returns null when the file is missing or cannot be read. The reader is closed either way.
        File file = new File(context.getFilesDir(), filename);
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(file)))) {
            StringBuffer buffer = new StringBuffer();
            String line = "";
            // readLine drops line terminators, so "a\nb" comes back as "ab"; stored data should
            // not depend on newlines.
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            return buffer.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * save data string to file in internal storage
     *
     * @param context
     * @param filename
     * @param data
     */
    public static boolean saveData(Context context, String filename, String data) {
        return generateFile(context, filename, data);
    }

    /**
     * get saved file data from file storage of the app or null
     */
    public static String getData(Context context, String key) {
        // The key is used as a file name in internal storage, matching the filename given to
        // saveData.
        return getFileData(context, key);
    }

    public static void saveFundamentals(Context context, List<Fundamental> fundamentals) {
        // Stored in the DATA preference file under "fUNDAMENTAL"; getFundamentals reads it back
        // from there.
        String jsonString = JsonUtility.getStringFromObject(fundamentals);
        save(context, FUNDAMENTAL_KEY, jsonString);
    }

    public static void saveTechnicals(Context context, List<Technical> technicals) {
        String jsonString = JsonUtility.getStringFromObject(technicals);
        save(context, TECHNICAL_KEY, jsonString);
    }

    /**
     * method to save data using share preferences
     *
     * @param context
     * @param key
     * @param jsonString
     */
    public static void save(Context context, String key, String jsonString) {
        // Get Shared Preference
        SharedPreferences mSharedPref = context.getApplicationContext().getSharedPreferences(DATA, Context.MODE_PRIVATE);
        // commit() writes synchronously, so the value is on disk when this method returns.
        SharedPreferences.Editor mEditor = mSharedPref.edit();
        mEditor.putString(key, jsonString);
        mEditor.apply();
        mEditor.commit();
    }

    /**
     * method to get saved fundamentals from shared preferences
     *
     * @param context
     * @return
     */
    public static List<Fundamental> getFundamentals(Context context) {
        String key = FUNDAMENTAL_KEY;
        // Get Shared Preference
        SharedPreferences mSharedPref = context.getApplicationContext().getSharedPreferences(DATA, Context.MODE_PRIVATE);
        // Null when nothing was saved; then no parsing is attempted.
        String jsonString = mSharedPref.getString(key, null);
        if (jsonString != null) {
            // Define a type of list to convert json into list object
            Type listType = new TypeToken<List<Fundamental>>() {
            }.getType();
            return (List<Fundamental>) JsonUtility.getObjectFromString(jsonString, listType);
        } else
            return null;
    }

    /**
     * method to get saved technicals from shared preferences
     *
     * @param context in which object is stored
     * @return technicals list as nullable
     */
    public static List<Technical> getTechnicals(Context context) {
        String key = TECHNICAL_KEY;
        // Get Shared Preference
        SharedPreferences mSharedPref = context.getApplicationContext().getSharedPreferences(DATA, Context.MODE_PRIVATE);
        String jsonString = mSharedPref.getString(key, null);
        if (jsonString != null) {
            // Define a type of list to convert json into list object
            Type listType = new TypeToken<List<Technical>>() {
            }.getType();
            return (List<Technical>) JsonUtility.getObjectFromString(jsonString, listType);
        } else
            return null;
    }

    public static <T> T getObject() {
        return null;
    }


    /**
     * method to save fundamental list items by their name to shared pref
     *
     * @param context       to access shared pref
     * @param key           key to store value
     * @param fundamentalsL list of fun...
     */
    public static void saveFundamentalListItems(Context context, String key, List<FundamentalListItem> fundamentalsL) {
        // Stored in the DATA preference file under the caller's key.
        String jsonString = JsonUtility.getStringFromObject(fundamentalsL);
        // Get Shared Preference
        SharedPreferences mSharedPref = context.getApplicationContext().getSharedPreferences(DATA, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPref.edit();
        mEditor.putString(key, jsonString);
        mEditor.apply();
        mEditor.commit();
    }

    public static void saveTechnicalListItems(Context context, String key, List<List<String>> listItems) {
        String jsonString = JsonUtility.getStringFromObject(listItems);
        // Get Shared Preference
        SharedPreferences mSharedPref = context.getApplicationContext().getSharedPreferences(DATA, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPref.edit();
        mEditor.putString(key, jsonString);
        mEditor.apply();
        mEditor.commit();
    }

    /**
     * Writes the string as given, without serialization, into a separate preference file named
     * "fUNDAMENTAL" rather than into DATA.
     */
    public static void saveFundamentalListItems(Context context, String key, String value) {
        // Get Shared Preference
        SharedPreferences mSharedPref = context.getApplicationContext().getSharedPreferences(FUNDAMENTAL_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPref.edit();
        mEditor.putString(key, value);
        mEditor.apply();
        mEditor.commit();
    }

    /**
     * Reads the entry named key from the DATA preference file, where the list overload of
     * saveFundamentalListItems writes it.
     */
    public static List<FundamentalListItem> getFundamentalListItems(Context context, String key) {
        // Get Shared Preference
        SharedPreferences mSharedPref = context.getApplicationContext().getSharedPreferences(DATA, Context.MODE_PRIVATE);
        String jsonString = mSharedPref.getString(key, null);
        if (jsonString != null) {
            // Define a type of list to convert json into list object
            Type listType = new TypeToken<List<FundamentalListItem>>() {
            }.getType();
            return (List<FundamentalListItem>) JsonUtility.getObjectFromString(jsonString, listType);
        } else
            return null;
    }
}
