/*
 * Bridges the Api calls to the app's storage and screens. Each request sends a TempJsonRequest
 * key. On reply, the JSON array under "d" is parsed with Gson into a model list, often cached
 * through RealmDataModel, and reported to a ServiceCallback as success or failure under a string
 * key; a null callback is skipped. The static context from setContext serves toasts and StoreData
 * reads, so it must be set before a login failure or a portfolio key build. The refresh calls
 * build their key lists from locally cached stocks, live markets or portfolios at request time.
 */
package com.mivevex.scstock.Service;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.mivevex.scstock.Database.RealmDataModel;
import com.mivevex.scstock.Database.ServiceCallback;
import com.mivevex.scstock.Database.StoreData;
import com.mivevex.scstock.Models.LiveMarket;
import com.mivevex.scstock.Models.MarketModel;
import com.mivevex.scstock.Models.OnlinePortfolio;
import com.mivevex.scstock.Models.PortFolioItem;
import com.mivevex.scstock.Models.Stock;
import com.mivevex.scstock.Models.TempJsonRequest;
import com.mivevex.scstock.Models.WatchItem;
import com.mivevex.scstock.Utils.CommonHelper;
import com.mivevex.scstock.modules.Notification.NotificationDetail;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Silences all warnings, among them the unchecked casts of Gson's Object results to typed lists.
 */
@SuppressWarnings("all")
public class ServiceCalls {

    /**
     * Application context, held statically; null until setContext runs.
     */
    private static Context context;

    /**
     * Always reports under "KSE Indices"; only getMarkets uses this form.
     */
    private static void fail(ServiceCallback callback, Exception e) {
        if (callback != null) callback.onFailure("KSE Indices", e);
    }

    public static void setContext(Context ctx) {
        // Taking the application context keeps the static field from holding on to an activity.
        context = ctx.getApplicationContext();
    }

    private static void fail(String key, ServiceCallback callback, Exception e) {
        if (callback != null) callback.onFailure(key, e);
    }

    /**
     * Reports success only when a callback is present; the key tells the listener which request
     * answered.
     */
    private static void success(String key, ServiceCallback callback, Object data) {
        if (callback != null) callback.onSuccess(key, data);
    }


    /**
     * Parses jsonString as type and reports it as success; a null parse result produces no
     * callback at all.
     */
    private static void saveAndReturn(String key, String jsonString, ServiceCallback callback
            , Type type) {
        Object objectFromString = JsonUtility.getObjectFromString(jsonString, type);
        if (objectFromString != null) {
            success(key, callback, objectFromString);
        }
    }


    /**
     * Success is reported only when the first element of "d" has a Status field. An empty "d" or a
     * missing Status reports neither success nor failure; a JSON error is reported as a failure.
     */
    public static void loginForOnlinePortfolio(final ServiceCallback callback, final String key) {
        RestClient.getApi().LoginOnlinePortfolio(new TempJsonRequest(key), new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {
                try {
                    // getJSONArray throws JSONException when "d" is missing or not an array, which
                    // lands in the catch and reports failure.
                    JSONArray data = new JSONObject(jsonElement.toString()).getJSONArray("d");
                    if (data != null && data.length() > 0) { //in case of error condition, if response received data has size 0
                        boolean status = false;
                        JSONObject jObj = data.getJSONObject(0);
                        if (jObj.has("Status")) {
                            // getBoolean accepts a JSON boolean or the strings "true" and "false";
                            // anything else throws and becomes a failure.
                            status = jObj.getBoolean("Status");
                            // The Boolean status itself is the success data, so false still
                            // arrives through onSuccess.
                            ServiceCalls.success("Login|", callback, status);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    fail("Login|", callback, e);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                fail("Login|", callback, error);

                // Needs the context from setContext; the toast follows the failure callback.
                Toast.makeText(context, "fail to login", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void getOnlinePortfolios(final ServiceCallback callback, final String key) {
        RestClient.getApi().GetOnlinePortfolio(new TempJsonRequest(key), new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {
                try {
                    JSONArray data = new JSONObject(jsonElement.toString()).getJSONArray("d");
                    // "d" is turned back into text and parsed by Gson into typed objects. Example:
                    // a reply {"d":[{...},{...}]} gives a two-item list, which is cached and then
                    // reported under "Portfolio|".
                    List<OnlinePortfolio> onlinePortfolios
                            = ((List<OnlinePortfolio>) JsonUtility.getObjectFromString(data.toString(),
                            new TypeToken<List<OnlinePortfolio>>() {
                            }.getType()));

                    // The cache is written before success is reported.
                    RealmDataModel.saveOnlinePortfolios(onlinePortfolios);
                    ServiceCalls.success("Portfolio|", callback, onlinePortfolios);
                } catch (JSONException e) {
                    e.printStackTrace();
                    fail("Portfolio|", callback, e);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                fail("Portfolio|", callback, error);
            }
        });
    }

    public static void getMarkets(final ServiceCallback callback) {
        // The request key "KSE Indices" is also the key used for success and failure.
        RestClient.getApi().GetMarkets(new TempJsonRequest("KSE Indices"), new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {
                try {
                    JSONArray data = new JSONObject(jsonElement.toString()).getJSONArray("d");
                    List<MarketModel> marketModels = (List<MarketModel>)
                            JsonUtility.getObjectFromString(data.toString(), new TypeToken<List<MarketModel>>() {
                            }.getType());

                    RealmDataModel.saveMarkets(marketModels);
                    // The cache and the callback receive the same list instance.
                    ServiceCalls.success("KSE Indices", callback, marketModels);
                } catch (JSONException e) {
                    e.printStackTrace();
                    fail(callback, e);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                fail(callback, error);
            }
        });
    }

    public static void getAllStocks(final String key, final ServiceCallback callback) {

        // Request, response, parsed and updated timestamps are logged under key to show how long
        // each stage takes.
        Log.w(key, "Request " + CommonHelper.getCurrentTimeUsingCalendar());

        RestClient.getApi().GetStocks(new TempJsonRequest(key), new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {

                try {
                    Log.w(key, "Response " + CommonHelper.getCurrentTimeUsingCalendar());

                    JSONArray data = new JSONObject(jsonElement.toString()).getJSONArray("d");
                    List<Stock> stocks
                            = (List<Stock>)
                            JsonUtility.getObjectFromString(data.toString(), new TypeToken<List<Stock>>() {
                            }.getType());
                    Log.w(key, "Parsed " + CommonHelper.getCurrentTimeUsingCalendar());

                    // Runs on the parsed list before it is logged and cached.
                    Stock.setMarketModels(stocks);
                    Log.w("stock  " + key, stocks.size() + " downloaded");

                    RealmDataModel.saveStocks(stocks);

                    Log.w(key, "Updated " + CommonHelper.getCurrentTimeUsingCalendar());
                    // Success is reported under the caller's key, so one callback can tell several
                    // stock requests apart.
                    ServiceCalls.success(key, callback, stocks);
                } catch (JSONException e) {
                    e.printStackTrace();
                    fail(key, callback, e);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                fail(key, callback, error);
            }
        });
    }

    public static void getNotifications(final ServiceCallback callback) {
        // Goes through the GetMarkets endpoint with key "NotificationsMain"; the list is not
        // cached, only reported.
        RestClient.getApi().GetMarkets(new TempJsonRequest("NotificationsMain"), new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {
                try {
                    JSONArray data = new JSONObject(jsonElement.toString()).getJSONArray("d");
                    List<NotificationDetail> notifications = (List<NotificationDetail>)
                            JsonUtility.getObjectFromString(data.toString(), new TypeToken<List<NotificationDetail>>() {
                            }.getType());

                    ServiceCalls.success("NotificationsMain", callback, notifications);
                } catch (JSONException e) {
                    e.printStackTrace();
                    fail("NotificationsMain", callback, e);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                fail("NotificationsMain", callback, error);
            }
        });
    }

    public static void getLiveMarkets(final String key, final ServiceCallback callback) {

        // Uses the GetStocks endpoint but parses the reply as LiveMarket items and caches them
        // with saveLiveMarket.
        RestClient.getApi().GetStocks(new TempJsonRequest(key), new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {

                try {
                    JSONArray data = new JSONObject(jsonElement.toString()).getJSONArray("d");
                    List<LiveMarket> liveMarkets
                            = (List<LiveMarket>)
                            JsonUtility.getObjectFromString(data.toString(), new TypeToken<List<LiveMarket>>() {
                            }.getType());

                    // An empty "d" array parses to an empty list, which is still cached and
                    // reported as success.
                    Log.w("stock  " + key, liveMarkets.size() + " downloaded");

                    RealmDataModel.saveLiveMarket(liveMarkets);

                    ServiceCalls.success(key, callback, liveMarkets);
                } catch (JSONException e) {
                    e.printStackTrace();
                    fail(key, callback, e);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                fail(key, callback, error);
            }
        });
    }

    public static void postFcmToken(final String key, final ServiceCallback callback) {

        RestClient.getApi().PostFcmToken(new TempJsonRequest(key), new Callback<JsonElement>() {
            // The reply body is not read; success carries null data.
            @Override
            public void success(JsonElement jsonElement, Response response) {
                Log.w("Fcm Token  ", "Fcm Token uploaded");
                ServiceCalls.success(key, callback, null);
            }

            @Override
            public void failure(RetrofitError error) {
                fail(key, callback, error);
            }
        });
    }

    public static void updateWatchList(final ServiceCallback callback) {

        // The key list is read from the cache when the request is built, not when the reply
        // arrives.
        RestClient.getApi().UpdateWatchList(new TempJsonRequest(getWatchListKeys()), new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {

                try {
                    JSONArray data = new JSONObject(jsonElement.toString()).getJSONArray("d");
                    List<Stock> stocks
                            = (List<Stock>)
                            JsonUtility.getObjectFromString(data.toString(), new TypeToken<List<Stock>>() {
                            }.getType());
                    Log.w("stock  updated", stocks.size() + " downloaded");

                    // The returned stocks refresh both the watch list and the portfolios in the
                    // cache.
                    RealmDataModel.updateWatchListAndPortFolios(stocks);

                    // Success and failure are both reported with a null key.
                    ServiceCalls.success(null, callback, stocks);
                } catch (JSONException e) {
                    e.printStackTrace();
                    fail(null, callback, e);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                fail(null, callback, error);
            }
        });
    }

    public static void updateLiveMarket(final ServiceCallback callback) {

        // Same flow as updateWatchList, but the keys come from cached live markets; the reply
        // still goes to updateWatchListAndPortFolios as stocks.
        RestClient.getApi().UpdateWatchList(new TempJsonRequest(getLiveMarketKeys()), new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {

                try {
                    JSONArray data = new JSONObject(jsonElement.toString()).getJSONArray("d");
                    List<Stock> stocks
                            = (List<Stock>)
                            JsonUtility.getObjectFromString(data.toString(), new TypeToken<List<Stock>>() {
                            }.getType());
                    Log.w("stock  updated", stocks.size() + " downloaded");

                    RealmDataModel.updateWatchListAndPortFolios(stocks);

                    ServiceCalls.success(null, callback, stocks);
                } catch (JSONException e) {
                    e.printStackTrace();
                    fail(null, callback, e);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                fail(null, callback, error);
            }
        });
    }


    /**
     * Acts only for the WatchList type; any other type returns without touching storage.
     */
    private static void updateLocalDb(com.mivevex.scstock.Models.Type type, String data) {
        if (type == com.mivevex.scstock.Models.Type.WatchList) {
            List<WatchItem> cloudList = (List<WatchItem>) JsonUtility.getObjectFromString(data);
            List<WatchItem> localList = StoreData.getWatchList(context);
            updateList(localList, cloudList);
        }
    }

    private static void updateList(List<WatchItem> localList, List<WatchItem> cloudList) {

        for (WatchItem cloudItem : cloudList) {
            for (WatchItem localItem : localList) {
                if (cloudItem.getId().equals(localItem.getId())) {
                    break;
                }
            }
        }

        // Writes the local list back through StoreData using the static context.
        StoreData.saveWatchList(localList, context);

    }

    public static void updatePortFolios(final ServiceCallback callback) {
        // Keys come from stored portfolio names; neither outcome reaches the callback.
        RestClient.getApi().UpdatePortFolios(new TempJsonRequest(getPortFolioKeys()), new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    private static String getPortFolioKeys() {
        List<PortFolioItem> portFolios = StoreData.getPortFolios(context);
        // Example: portfolios named X and Y give "X,Y,". Unlike the other key builders there is no
        // leading tag, and with no portfolios nothing is appended.
        StringBuilder port = new StringBuilder();

        for (PortFolioItem item : portFolios) {
            port.append(item.getName());
            port.append(",");
        }

        return port.toString();

    }

    public static String getWatchListKeys() {

        List<Stock> stockList = RealmDataModel.getStockList(com.mivevex.scstock.Models.Type.All);

        StringBuilder keys = new StringBuilder();
        // Every key string starts with the tag "MyStocksnew," and adds each symbol with a trailing
        // comma; cached symbols A and B give "MyStocksnew,A,B,".
        keys.append("MyStocksnew");
        keys.append(",");

        for (Stock stock : stockList) {
            keys.append(stock.getSymbol());
            keys.append(",");
        }

        return keys.toString();

    }

    public static String getLiveMarketKeys() {

        // Same format as getWatchListKeys, built from cached live-market symbols; an empty cache
        // sends just the tag and its comma.
        List<LiveMarket> liveMarketList = RealmDataModel.getLiveMarketList();

        StringBuilder keys = new StringBuilder();
        keys.append("MyStocksnew");
        keys.append(",");

        for (LiveMarket item : liveMarketList) {
            keys.append(item.getSymbol());
            keys.append(",");
        }

        return keys.toString();

    }

    public static void syncAll(final ServiceCallback callback) {
    }

}
