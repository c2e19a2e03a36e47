/*
 * Static helpers for the Android app. They cover a per-install random id that is saved through
 * UserDb and reported to Firebase Analytics, network checks, and display formatting of prices,
 * large volumes and times. They also build sorted spinner lists of stocks, the multi-tab
 * account-opening form model, and an intent to open a URL. getUniqueId reads the stored id and
 * falls back to generateUUID only when none is stored. The class keeps shared mutable state: a
 * lazily created Gson and DecimalFormat, the selected payment method, and two public flags.
 */
package com.mivevex.scstock.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.mivevex.scstock.Activity.BaseApplication;
import com.mivevex.scstock.Database.UserDb;
import com.mivevex.scstock.Models.AppForm;
import com.mivevex.scstock.Models.FieldType;
import com.mivevex.scstock.Models.FormField;
import com.mivevex.scstock.Models.FormTab;
import com.mivevex.scstock.Models.Lov;
import com.mivevex.scstock.Models.Stock;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class CommonHelper {
    public static final String FCM_TOKEN = "FCM_TOKEN";
    public static final String isFirst = "lsfkdjaslfj";
    public static final String DATE_FORMAT = "dd/MMM/yyyy";
    public static final String TIME_FORMAT = "hh:mm a";
    public static final String NA = "N/A";
    public static final String USER = "ADDRSS.";
    public static final String UUID = "UUID.";
    public static final String KEY = "Key";
    public static final String TYPE = "type";
    public static String[] MAIN_PAGE_TITLE = {"MARKET", "STOCKS", "DETAILED QUOTE", "LIVE MARKET", "FUNDAMENTALS", "TECHNICAL", "SCS PORTFOLIO", "WATCHLIST", "PORTFOLIO", "ANNOUNCEMENTS"};
    public static String[] MARKET_PAGE_TITLE = {"All", "MOVERS"};
    public static final String JSON = "Json";
    public static boolean isTimerOn = false;
    public static boolean isBuild = false;
    public static final String Currency = "Rs.";
    public static final String ID = "id";
    public static final String ITEM = "Ite";
    public static final String TITLE = "TITLE";
    public static final String SEPERATOR_SYMBOL = " - ";
    public static final String BANK = "Bank Transfer";
    public static final String CASH = "cashondelivery";
    public static final String CAT = "CAT";
    public static final String USER_KEY = "ADDRSS.key";
    /**
     * Created lazily by getFormatter and shared by every caller, getNumberText included.
     */
    private static DecimalFormat format;
    /**
     * Starts as CASH and changes only through setPaymentMethod.
     */
    private static String paymentMethod = CASH;
    /**
     * Created on the first getGson call and reused by every later call.
     */
    private static Gson gson;
    public static final String USER_TYPE = "USER_type";
    public static final String DIALOG_MESSAGE = "Please wait...";
    public static final String FILE_NAME = "fileName";


    public static void setPaymentMethod(String paymentMethod) {
        CommonHelper.paymentMethod = paymentMethod;
    }

    public static Gson getGson() {
        if (gson == null)
            gson = new Gson();
        return gson;
    }

    /**
     * Each call makes a new random UUID and passes it to UserDb.saveUUID so later getUniqueId
     * calls can read it. It also logs a "uuid" Firebase Analytics event carrying the id, so every
     * call adds one analytics event.
     */
    public static String generateUUID(Context context) {
        String uniqueId = java.util.UUID.randomUUID().toString();
        Log.d("new_uuid", uniqueId);
        UserDb.saveUUID(context, uniqueId);

        Bundle params = new Bundle();
        params.putString("uuid", uniqueId);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.logEvent("uuid", params);
        return uniqueId;
    }

    /**
     * Returns the id UserDb already holds. A null result means none is stored yet, and only then
     * is one generated, saved and logged through generateUUID.
     */
    public static String getUniqueId(Context context) {
        String uuid = UserDb.getUUID(context);
        if (uuid == null) {
            return generateUUID(context);
        } else {
            Log.d("id_found", uuid);
        }
        return uuid;
    }

    /**
     * Multiplies dp by the screen density and truncates toward zero. For example, 10 dp at density
     * 2.0 gives 20, and 3 dp at density 1.5 gives 4.5, returned as 4.
     */
    static public int dpToPx(Context context, int dp) {
        float density = context.getApplicationContext().getResources().getDisplayMetrics().density;
        int DpAsPixels = (int) (dp * density);
        return DpAsPixels;
    }

    /**
     * Picks a padding from the string's length alone: length 0 or 1 gives 25, 2 gives 21, 3 gives
     * 18, 4 gives 15, 5 gives 12, 6 gives 10, 7 gives 5, and 8 or more gives 0. For example,
     * "123.45" has length 6 and gets 10. closePrice must be non-null because length() is called on
     * it.
     */
    public static int getPaddingForClosePrice(String closePrice) {
        if (closePrice.length() < 2) {
            return 25;
        } else if (closePrice.length() < 3) {
            return 21;
        } else if (closePrice.length() < 4) {
            return 18;
        } else if (closePrice.length() < 5) {
            return 15;
        } else if (closePrice.length() < 6) {
            return 12;
        } else if (closePrice.length() < 7) {
            return 10;
        } else if (closePrice.length() < 8) {
            return 5;
        }
        return 0;
    }

    // Scales d down by a thousand and appends the matching K/M/B/T suffix, recursing for larger values.
    public static String scientificFormat(double d, int sufix) {
        // Casting to long and integer-dividing by 100 drops the last two digits, and the next
        // division by 10 leaves one decimal place. For example, 1234567 becomes 12345 and then
        // 1234.5.
        double rounded = (long) d / 100;
        rounded = rounded / 10;
        // isRound is true when the tenths digit is zero, as for 100.0, so such values print
        // without a decimal.
        double multi10val = (rounded * 10) % 10;
        boolean isRound = (multi10val == 0);
        // Below 1000 the value prints with the current suffix. Whole values and those above 9.99
        // are cut to an int; the rest keep one decimal. For example, 45600 becomes 45.6 and prints
        // "45 K", 100000 becomes 100.0 and prints "100 K", and 999 becomes 0.9 and prints "0.9 K".
        if (rounded < 1000)
            return (rounded > 99.9 || isRound || (!isRound && rounded > 9.99)
                    ? (int) rounded * 10 / 10 : rounded + "") + " " + suffixes[sufix];
        // At 1000 or more, the already scaled value recurses with the next suffix. For example,
        // 1234567 reaches 1234.5, the recursive call turns it into 1.2, and the result is "1.2 M".
        return scientificFormat(rounded, sufix + 1);
    }

    /**
     * Indexed by the sufix argument: 0 is K, 1 is M, 2 is B and 3 is T.
     */
    private static char[] suffixes = {'K', 'M', 'B', 'T'};

    /**
     * Formats the current moment on a 24-hour clock in the device's default time zone, such as
     * 14:05:09. A new SimpleDateFormat is built on each call.
     */
    public static String getCurrentTimeUsingCalendar() {
        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();
        DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        String formattedDate = dateFormat.format(date);
        return formattedDate;
    }

    /**
     * True only when an active network exists and reports connected. getActiveNetworkInfo returns
     * null when there is no default network, and that case gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Same check as the Context overload, but uses the context from BaseApplication, so callers
     * need not pass one.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Delegates with addDefaultItem set to true, so the placeholder entry heads the list.
     */
    public static List<String> getSpinnerList(List<Stock> stockList) {
        return getSpinnerList(stockList, true);
    }

    /**
     * Each entry is the symbol, " - ", then the name, such as "ABC - Example Co". Sorting the
     * combined string orders mostly by symbol, and case-sensitively.
     */
    public static List<String> getSpinnerList(List<Stock> stockList, boolean addDefaultItem) {
        List<String> tempList = new ArrayList<>();

        for (Stock stock : stockList) {
            tempList.add(stock.getSymbol() + SEPERATOR_SYMBOL + stock.getName());
        }
        Collections.sort(tempList, new Comparator<String>() {
            @Override
            public int compare(String stk1, String stk2) {
                return stk1.compareTo(stk2);
            }
        });
        // Added after sorting so the SPINNER_FIRST_ITEM placeholder stays at index 0. With false,
        // an empty stockList yields an empty list.
        if (addDefaultItem) {
            tempList.add(0, AppConstants.SPINNER_FIRST_ITEM);
        }
        return tempList;
    }

    /**
     * The pattern groups thousands with commas, and the two-digit fraction minimum pads short
     * values. For example, 1234.5 formats as "1,234.50" and 1234.567 as "1,234.57". All callers
     * share this one instance, so changing its settings changes getNumberText output too.
     */
    public static DecimalFormat getFormatter() {
        if (format == null) {
            format = new DecimalFormat("#,###.##");
            format.setMinimumFractionDigits(2);
        }
        return format;
    }

    /**
     * Parses the text with Double.valueOf and formats it with getFormatter. Null input returns N/A
     * at once. Text that fails to parse, such as "abc", prints its stack trace and then also
     * returns N/A.
     */
    public static String getNumberText(String value) {
        if (value != null) {
            try {

                return getFormatter().format(Double.valueOf(value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return CommonHelper.NA;
    }

    /**
     * Builds the account-opening form as ordered tabs, and Primary always comes first. With
     * hasJoint it adds Joint 1, then Joint 2 when jointHolders exceeds 1 and Joint 3 when it
     * exceeds 2. Without hasJoint it adds a single Nominee tab and ignores jointHolders. For
     * example, hasJoint true with jointHolders 3 gives four tabs, and hasJoint false gives two.
     */
    public static AppForm getAppForm(boolean hasJoint, int jointHolders) {
        AppForm appForm = new AppForm();
        appForm.setJoint(hasJoint);
        List<FormTab> arrayList = new ArrayList<>();
        // Fields are added in the order they are listed. Label-typed entries carry heading text,
        // such as "For resident Pakistani", ahead of the inputs they group.
        FormTab tab1 = new FormTab();
        tab1.setName("Primary");
        tab1.addToFields(new FormField("Name"));
        tab1.addToFields(new FormField("Last Name"));
        tab1.addToFields(new FormField("Permanent Address"));
        tab1.addToFields(new FormField("Mailing Address", FieldType.Text));
        tab1.addToFields(new FormField("Land Line Number", FieldType.Number));
        tab1.addToFields(new FormField("Mobile Number", FieldType.Number));
        tab1.addToFields(new FormField("Fax", FieldType.Number));
        tab1.addToFields(new FormField("Email"));
        tab1.addToFields(new FormField("For resident Pakistani", FieldType.Label));
        tab1.addToFields(new FormField("CNIC", FieldType.Number));
        tab1.addToFields(new FormField("Expiry CNIC", FieldType.Date));
        tab1.addToFields(new FormField("For non-resident Pakistani", FieldType.Label));
        tab1.addToFields(new FormField("NICOP", FieldType.Number));
        tab1.addToFields(new FormField("Expiry NICOP", FieldType.Date));
        tab1.addToFields(new FormField("For a foreigner or a Pakistani origin", FieldType.Label));
        tab1.addToFields(new FormField("Passport Number"));
        tab1.addToFields(new FormField("Passport Date Issue", FieldType.Date));
        tab1.addToFields(new FormField("Passport Place"));
        tab1.addToFields(new FormField("Passport Date Expiry", FieldType.Date));


        tab1.addToFields(new FormField("Occupation", FieldType.Label));
        // Each tab builds its own occupation Lov list with the same eleven choices, so no two tabs
        // share a list or Lov instances.
        List<Lov> occupationList = new ArrayList<>();
        occupationList.add(new Lov("AGRICULTURIST"));
        occupationList.add(new Lov("RETIRED PERSON"));
        occupationList.add(new Lov("PROFESSIONAL"));
        occupationList.add(new Lov("BUSINESS"));
        occupationList.add(new Lov("STUDENT"));
        occupationList.add(new Lov("SERVICE"));
        occupationList.add(new Lov("HOUSEWIFE"));
        occupationList.add(new Lov("BUSINESS EXEC"));
        occupationList.add(new Lov("HOUSEHOLD"));
        occupationList.add(new Lov("INDUSTRIALIST"));
        occupationList.add(new Lov("OTHERS"));

        tab1.addToFields(new FormField("Occupation", FieldType.Dropdown, occupationList));
        tab1.addToFields(new FormField("Name Of Emp"));
        tab1.addToFields(new FormField("Job Title"));

        tab1.addToFields(new FormField("Address Emp"));


        // Mailing address and the bank block appear only on this Primary tab; the joint tabs leave
        // them out.
        tab1.addToFields(new FormField("Bank Details", FieldType.Label));
        tab1.addToFields(new FormField("Bank Account Title", FieldType.Text));
        tab1.addToFields(new FormField("Bank Account IBAN"));
        tab1.addToFields(new FormField("Bank Name"));
        tab1.addToFields(new FormField("Bank Branch Name"));
        arrayList.add(tab1);


        if (hasJoint) {
            FormTab tab2 = new FormTab();
            tab2.setName("Joint 1");
            // Joint field names end in the holder number (1, 2 or 3) so they differ from the
            // Primary names and from each other. The Label texts repeat unchanged on every tab.
            tab2.addToFields(new FormField("Name1"));
            tab2.addToFields(new FormField("Last Name1"));
            tab2.addToFields(new FormField("Permanent Address1"));
            tab2.addToFields(new FormField("Land Line Number1", FieldType.Number));
            tab2.addToFields(new FormField("Mobile Number1", FieldType.Number));
            tab2.addToFields(new FormField("Fax1", FieldType.Number));
            tab2.addToFields(new FormField("Email1"));
            tab2.addToFields(new FormField("For resident Pakistani", FieldType.Label));
            tab2.addToFields(new FormField("CNIC1", FieldType.Number));
            tab2.addToFields(new FormField("Expiry CNIC1", FieldType.Date));
            tab2.addToFields(new FormField("For non-resident Pakistani", FieldType.Label));
            tab2.addToFields(new FormField("NICOP1", FieldType.Number));
            tab2.addToFields(new FormField("Expiry NICOP1", FieldType.Date));
            tab2.addToFields(new FormField("For a foreigner or a Pakistani origin", FieldType.Label));
            tab2.addToFields(new FormField("Passport Number1"));
            tab2.addToFields(new FormField("Passport Date Issue1", FieldType.Date));
            tab2.addToFields(new FormField("Passport Place1"));
            tab2.addToFields(new FormField("Passport Date Expiry1", FieldType.Date));

            tab2.addToFields(new FormField("Occupation", FieldType.Label));
            List<Lov> occupationList1 = new ArrayList<>();
            occupationList1.add(new Lov("AGRICULTURIST"));
            occupationList1.add(new Lov("RETIRED PERSON"));
            occupationList1.add(new Lov("PROFESSIONAL"));
            occupationList1.add(new Lov("BUSINESS"));
            occupationList1.add(new Lov("STUDENT"));
            occupationList1.add(new Lov("SERVICE"));
            occupationList1.add(new Lov("HOUSEWIFE"));
            occupationList1.add(new Lov("BUSINESS EXEC"));
            occupationList1.add(new Lov("HOUSEHOLD"));
            occupationList1.add(new Lov("INDUSTRIALIST"));
            occupationList1.add(new Lov("OTHERS"));

            tab2.addToFields(new FormField("Occupation1", FieldType.Dropdown, occupationList1));
            tab2.addToFields(new FormField("Name Of Emp1"));
            tab2.addToFields(new FormField("Job Title1"));
            tab2.addToFields(new FormField("Address Emp1"));

            arrayList.add(tab2);
            // Joint 1 is added for any jointHolders value, including 0 or 1, because that tab
            // depends only on hasJoint.
            if (jointHolders > 1) {
                FormTab tab3 = new FormTab();
                tab3.setName("Joint 2");
                tab3.addToFields(new FormField("Name2"));
                tab3.addToFields(new FormField("Last Name2"));
                tab3.addToFields(new FormField("Permanent Address2"));
                tab3.addToFields(new FormField("Land Line Number2", FieldType.Number));
                tab3.addToFields(new FormField("Mobile Number2", FieldType.Number));
                tab3.addToFields(new FormField("Fax2", FieldType.Number));
                tab3.addToFields(new FormField("Email2"));
                tab3.addToFields(new FormField("For resident Pakistani", FieldType.Label));
                tab3.addToFields(new FormField("CNIC2", FieldType.Number));
                tab3.addToFields(new FormField("Expiry CNIC2", FieldType.Date));
                tab3.addToFields(new FormField("For non-resident Pakistani", FieldType.Label));
                tab3.addToFields(new FormField("NICOP2", FieldType.Number));
                tab3.addToFields(new FormField("Expiry NICOP2", FieldType.Date));
                tab3.addToFields(new FormField("For a foreigner or a Pakistani origin", FieldType.Label));
                tab3.addToFields(new FormField("Passport Number2"));
                tab3.addToFields(new FormField("Passport Date Issue2", FieldType.Date));
                tab3.addToFields(new FormField("Passport Place2"));
                tab3.addToFields(new FormField("Passport Date Expiry2", FieldType.Date));

                tab3.addToFields(new FormField("Occupation", FieldType.Label));
                List<Lov> occupationList2 = new ArrayList<>();
                occupationList2.add(new Lov("AGRICULTURIST"));
                occupationList2.add(new Lov("RETIRED PERSON"));
                occupationList2.add(new Lov("PROFESSIONAL"));
                occupationList2.add(new Lov("BUSINESS"));
                occupationList2.add(new Lov("STUDENT"));
                occupationList2.add(new Lov("SERVICE"));
                occupationList2.add(new Lov("HOUSEWIFE"));
                occupationList2.add(new Lov("BUSINESS EXEC"));
                occupationList2.add(new Lov("HOUSEHOLD"));
                occupationList2.add(new Lov("INDUSTRIALIST"));
                occupationList2.add(new Lov("OTHERS"));

                tab3.addToFields(new FormField("Occupation2", FieldType.Dropdown, occupationList2));
                tab3.addToFields(new FormField("Name Of Emp2"));
                tab3.addToFields(new FormField("Job Title2"));


                tab3.addToFields(new FormField("Address Emp2"));
                arrayList.add(tab3);
            }
            // Checked on its own rather than nested. Any value above 2 is also above 1, so Joint 3
            // only ever appears together with Joint 2.
            if (jointHolders > 2) {
                FormTab tab4 = new FormTab();
                tab4.setName("Joint 3");
                tab4.addToFields(new FormField("Name3"));
                tab4.addToFields(new FormField("Last Name3"));
                tab4.addToFields(new FormField("Permanent Address3"));
                tab4.addToFields(new FormField("Land Line Number3", FieldType.Number));
                tab4.addToFields(new FormField("Mobile Number3", FieldType.Number));
                tab4.addToFields(new FormField("Fax3", FieldType.Number));
                tab4.addToFields(new FormField("Email3"));
                tab4.addToFields(new FormField("For resident Pakistani", FieldType.Label));
                tab4.addToFields(new FormField("CNIC3", FieldType.Number));
                tab4.addToFields(new FormField("Expiry CNIC3", FieldType.Date));
                tab4.addToFields(new FormField("For non-resident Pakistani", FieldType.Label));
                tab4.addToFields(new FormField("NICOP3", FieldType.Number));
                tab4.addToFields(new FormField("Expiry NICOP3", FieldType.Date));
                tab4.addToFields(new FormField("For a foreigner or a Pakistani origin", FieldType.Label));
                tab4.addToFields(new FormField("Passport Number3"));
                tab4.addToFields(new FormField("Passport Date Issue3", FieldType.Date));
                tab4.addToFields(new FormField("Passport Place3"));
                tab4.addToFields(new FormField("Passport Date Expiry3", FieldType.Date));

                tab4.addToFields(new FormField("Occupation", FieldType.Label));
                List<Lov> occupationList3 = new ArrayList<>();
                occupationList3.add(new Lov("AGRICULTURIST"));
                occupationList3.add(new Lov("RETIRED PERSON"));
                occupationList3.add(new Lov("PROFESSIONAL"));
                occupationList3.add(new Lov("BUSINESS"));
                occupationList3.add(new Lov("STUDENT"));
                occupationList3.add(new Lov("SERVICE"));
                occupationList3.add(new Lov("HOUSEWIFE"));
                occupationList3.add(new Lov("BUSINESS EXEC"));
                occupationList3.add(new Lov("HOUSEHOLD"));
                occupationList3.add(new Lov("INDUSTRIALIST"));
                occupationList3.add(new Lov("OTHERS"));

                tab4.addToFields(new FormField("Occupation3", FieldType.Dropdown, occupationList3));
                tab4.addToFields(new FormField("Name Of Emp3"));
                tab4.addToFields(new FormField("Job Title3"));


                tab4.addToFields(new FormField("Address Emp3"));
                arrayList.add(tab4);
            }

        } else {
            // The Nominee tab replaces all joint tabs when there is no joint holder. It has its
            // own contact and identity fields, all prefixed "Nominee".
            FormTab tab5 = new FormTab();
            tab5.setName("Nominee");
            tab5.addToFields(new FormField("Nominee Name"));
            tab5.addToFields(new FormField("Nominee Last Name"));


            // Seven fixed relationship choices for the Nominee Relationship dropdown, in the order
            // the dropdown receives them.
            List<Lov> relationList = new ArrayList<>();
            relationList.add(new Lov("Spouse"));
            relationList.add(new Lov("Father"));
            relationList.add(new Lov("Mother"));
            relationList.add(new Lov("Brother"));
            relationList.add(new Lov("Sister"));
            relationList.add(new Lov("Son"));
            relationList.add(new Lov("Daughter"));

            tab5.addToFields(new FormField("Nominee Relationship", FieldType.Dropdown, relationList));
            tab5.addToFields(new FormField("Nominee Address"));
            tab5.addToFields(new FormField("For resident Pakistani", FieldType.Label));
            tab5.addToFields(new FormField("Nominee CNIC", FieldType.Number));
            tab5.addToFields(new FormField("Nominee Expiry CNIC", FieldType.Date));
            tab5.addToFields(new FormField("For non-resident Pakistani", FieldType.Label));
            tab5.addToFields(new FormField("Nominee NICOP", FieldType.Number));
            tab5.addToFields(new FormField("Nominee Expiry NICOP", FieldType.Date));
            tab5.addToFields(new FormField("For a foreigner or a Pakistani origin", FieldType.Label));
            tab5.addToFields(new FormField("Nominee Passport Number"));
            tab5.addToFields(new FormField("Nominee Passport Date Issue", FieldType.Date));
            tab5.addToFields(new FormField("Nominee Passport Place"));
            tab5.addToFields(new FormField("Nominee Passport Date Expiry", FieldType.Date));
            tab5.addToFields(new FormField("Nominee Contact", FieldType.Number));
            tab5.addToFields(new FormField("Nominee Fax", FieldType.Number));
            tab5.addToFields(new FormField("Nominee Email"));


            arrayList.add(tab5);
        }
        // The tab list is attached only after every tab is built, in the order they were added.
        appForm.setTabs(arrayList);
        return appForm;
    }


    /**
     * Wraps the parsed URL in a view intent; which app opens it is left to the system.
     */
    public static void openUrl(Context context, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity, such as
        // an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Only start the activity if something can handle the intent
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }

    }
}
