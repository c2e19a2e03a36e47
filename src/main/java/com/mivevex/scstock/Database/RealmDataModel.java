/*
 * Keeps the app's local data in the default Realm through static save, query and delete helpers.
 * Writes run in a transaction and use copyToRealmOrUpdate, so an object whose primary key is
 * already stored replaces it instead of being added twice. Reads return detached copies from
 * copyFromRealm, so callers can hold and change them outside a transaction without touching stored
 * data. Before saving downloaded stocks, several methods read the stored ones and copy local flags
 * such as the watch-list mark onto the new objects by symbol. Deletes by value find the managed
 * object first and pass it to the private delete helper.
 */
package com.mivevex.scstock.Database;

import android.util.Log;

import com.mivevex.scstock.Models.AppForm;
import com.mivevex.scstock.Models.AppFormRealmModel;
import com.mivevex.scstock.Models.ListType;
import com.mivevex.scstock.Models.LiveMarket;
import com.mivevex.scstock.Models.MarketModel;
import com.mivevex.scstock.Models.OnlinePortfolio;
import com.mivevex.scstock.Models.PortFolioItem;
import com.mivevex.scstock.Models.PortFolioListItem;
import com.mivevex.scstock.Models.Sector;
import com.mivevex.scstock.Models.Stock;
import com.mivevex.scstock.Models.TradingClose;
import com.mivevex.scstock.Models.Type;
import com.mivevex.scstock.Models.UpdatedTime;
import com.mivevex.scstock.Models.User;
import com.mivevex.scstock.Models.WatchItem;
import com.mivevex.scstock.Service.JsonUtility;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.List;

public class RealmDataModel {
    /**
     * Stored watch-listed stocks are matched by symbol to the incoming list, and their flag is
     * copied over before the upsert, which would otherwise overwrite it. For example, if AAA is
     * stored with the mark and the new list holds AAA unmarked, AAA stays on the watch list after
     * saving. Incoming stocks with no stored match keep the flag they came with.
     */
    public static void saveStocks(List<Stock> stockList) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        List<Stock> stocks = realm.copyFromRealm(realm.where(Stock.class).equalTo("isInWatchList", true).findAll());
        for (Stock stock : stocks) {
            for (Stock item : stockList) {
                if (stock.getSymbol().equals(item.getSymbol())){
                    item.setInWatchList(stock.isInWatchList());
                    break;
                }
            }
        }
        // Runs inside the transaction opened above, which copyToRealmOrUpdate requires. Because of
        // the break at the first match, a symbol repeated in stockList gets the flag only on its
        // first occurrence.
        realm.copyToRealmOrUpdate(stockList);
        Log.w("stock = ", stockList.size() + " inserted");
        realm.commitTransaction();
    }

    public static void saveLastUpdatedTime(){
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Stores the current time as milliseconds since the epoch. getLastUpdatedTime reads back
        // the first stored UpdatedTime.
        UpdatedTime updatedTime = new UpdatedTime(System.currentTimeMillis());
        realm.copyToRealmOrUpdate(updatedTime);
        realm.commitTransaction();
    }

    /**
     * Precondition: saveLastUpdatedTime has run at least once, since the findFirst result is
     * passed straight to copyFromRealm.
     */
    public static UpdatedTime getLastUpdatedTime(){
        Realm realm = Realm.getDefaultInstance();
        return realm.copyFromRealm(realm.where(UpdatedTime.class).findFirst());
    }

    public static void saveSectors(List<Sector> sectors){
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(sectors);
        realm.commitTransaction();
    }

    /**
     * Returns one Sector per distinct sector value. getAllSector returns every row, and
     * getSectors(name) returns only rows with that exact value.
     */
    public static List<Sector> getSectors(){
        Realm realm = Realm.getDefaultInstance();
        return realm.copyFromRealm(realm.where(Sector.class).distinct("sector").findAll());
    }

    public static void saveTradingClose(List<TradingClose> tradingCloses){
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(tradingCloses);
        realm.commitTransaction();
    }

    public static List<TradingClose> getTradingClose(){
        Realm realm = Realm.getDefaultInstance();
        return realm.copyFromRealm(realm.where(TradingClose.class).findAll());
    }

    /**
     * Matches on the symbolTrading field and returns a detached copy, or null when no close is
     * stored for that symbol.
     */
    public static TradingClose getTradingCloseBySymbol(String symbolName){
        Realm realm = Realm.getDefaultInstance();
        TradingClose close = realm.where(TradingClose.class).equalTo("symbolTrading", symbolName).findFirst();
        if (close != null) {
            return realm.copyFromRealm(close);
        }
        return null;
    }

    public static void saveOnlinePortfolios(List<OnlinePortfolio>onlinePortfolios){
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(onlinePortfolios);
        realm.commitTransaction();
    }
    /**
     * Removes every stored OnlinePortfolio in one transaction.
     */
    public static void deleteOnlinePortfolios(){
        delete(OnlinePortfolio.class);
    }

    public static List<OnlinePortfolio> getOnlinePortfolios(){
        Realm realm = Realm.getDefaultInstance();
        return realm.copyFromRealm(realm.where(OnlinePortfolio.class).findAll());
    }

    public static List<Sector> getSectors(String name){
        Realm realm = Realm.getDefaultInstance();
        return realm.copyFromRealm(realm.where(Sector.class).equalTo("sector",name).findAll());
    }

    public static List<Sector> getAllSector(){
        Realm realm = Realm.getDefaultInstance();
        return realm.copyFromRealm(realm.where(Sector.class).findAll());
    }
    /**
     * Works like saveStocks, but it matches stored stocks that are watch-listed or in the
     * portfolio. For each match it copies both flags, the market index, sector and trading close
     * onto the incoming stock with the same symbol, and passes the stored stock to setMarketModel.
     * Fields not handled here take the incoming values when the list is upserted.
     */
    public static void updateWatchListAndPortFolios(List<Stock> stockList) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        List<Stock> stocks = realm.copyFromRealm(realm.where(Stock.class).equalTo("isInWatchList",
                true).or().equalTo("isInPortFolio", true).findAll());
        for (Stock stock : stocks) {
            for (Stock item : stockList) {
                if (stock.getSymbol().equals(item.getSymbol())){
                    item.setInWatchList(stock.isInWatchList());
                    item.setInPortFolio(stock.isInPortFolio());
                    item.setMarketModel(stock);
                    item.setMarketIndex(stock.getMarketIndex());
                    item.setSector(stock.getSector());
                    item.setTradingClose(stock.getTradingClose());
                    break;
                }
            }
        }
        realm.copyToRealmOrUpdate(stockList);
        Log.w("stock = ", stockList.size() + " inserted");
        realm.commitTransaction();
    }

    /**
     * Carries the stored watch-list flag onto one downloaded stock before upserting it. A stock
     * with the same symbol must already be stored, because the findFirst result goes directly to
     * copyFromRealm.
     */
    public static void saveGroupSingleStock(Stock response){
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        Stock stock = realm.copyFromRealm(realm.where(Stock.class).equalTo("symbol",response.getSymbol()).findFirst());
        response.setInWatchList(stock.isInWatchList());
        realm.copyToRealmOrUpdate(response);
        realm.commitTransaction();
    }

    /**
     * Uses the same flag merge as saveStocks, but upserts each stock on its own call, and the log
     * line is written after the commit.
     */
    public static void saveGroupStock(List<Stock> stockList) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        List<Stock> stocks = realm.copyFromRealm(realm.where(Stock.class).equalTo("isInWatchList", true).findAll());
        for (Stock stock : stocks) {
            for (Stock item : stockList) {
                if (stock.getSymbol().equals(item.getSymbol())){
                    item.setInWatchList(stock.isInWatchList());
                    break;
                }
            }
        }
        for (Stock stock : stockList) {
            realm.copyToRealmOrUpdate(stock);
        }
        realm.commitTransaction();
        Log.w("stock groups= ", stockList.size() + " inserted");
    }

    /**
     * key names a Stock field compared for equality with value. Returns a detached copy of the
     * first match, or null when nothing matches.
     */
    public static Stock findByKey(String key, String value) {
        Realm realm = Realm.getDefaultInstance();
        Stock stock = realm.where(Stock.class).equalTo(key, value).findFirst();
        if (stock != null) {
            return realm.copyFromRealm(stock);
        }
        return null;
    }

    public static WatchItem getWatchItem(String key, String value) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Null when no WatchItem matches. The key is a WatchItem field name.
        WatchItem watchItem = realm.where(WatchItem.class).equalTo(key, value).findFirst();
        if (watchItem != null)
            watchItem = realm.copyFromRealm(watchItem);
        realm.commitTransaction();
        return watchItem;
    }

    /**
     * Unlike getWatchItem, this expects a match to exist, since the findFirst result is copied
     * without a null check.
     */
    public static PortFolioItem getPortfolioItem(String key, String value) {
        Realm realm = Realm.getDefaultInstance();
        return realm.copyFromRealm(realm.where(PortFolioItem.class).equalTo(key, value).findFirst());
    }


    /**
     * Returns one stock for each distinct sector value.
     */
    public static List<Stock> getStockListBySectors() {
        Realm realm = Realm.getDefaultInstance();
        List<Stock> ret = realm.copyFromRealm(realm.where(Stock.class).distinct("sector").findAll());
        return ret;
    }

    /**
     * Picks the filter by type. WatchList gives stocks with isInWatchList set, and PortFolio those
     * with isInPortFolio. All and LiveMarket both give stocks with either flag. Any other type
     * gives every stock sorted by symbol. The reads run inside a write transaction that is
     * committed before the list is returned.
     */
    public static List<Stock> getStockList(Type type) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        List<Stock> list;
        if (type == Type.WatchList)
            list = realm.copyFromRealm(realm.where(Stock.class).equalTo("isInWatchList", true).findAll());
        else if (type == Type.PortFolio)
            list = realm.copyFromRealm(realm.where(Stock.class).equalTo("isInPortFolio", true).findAll());
        else if (type == Type.All)
            list = realm.copyFromRealm(realm.where(Stock.class).equalTo("isInWatchList", true).or().equalTo("isInPortFolio", true).findAll());
        else if (type == Type.LiveMarket)
            list = realm.copyFromRealm(realm.where(Stock.class).equalTo("isInWatchList", true).or().equalTo("isInPortFolio", true).findAll());
        else list = realm.copyFromRealm(realm.where(Stock.class).sort("symbol").findAll());
        realm.commitTransaction();
        return list;
    }

    public static List<LiveMarket> getLiveMarketList() {
        Realm realm = Realm.getDefaultInstance();
        List<LiveMarket> list = realm.copyFromRealm(realm.where(LiveMarket.class).findAll());
        return list;
    }

    /**
     * Single and Group follow the same rule, and any other type returns every stock. A null value
     * skips the "all" check and goes to the contains query.
     */
    public static List<Stock> getStockList(ListType type, String fieldName, String value) {
        Realm realm = Realm.getDefaultInstance();
        List<Stock> list;
        if (type == ListType.Single) {
            // fieldName is a Stock field name and value the text searched for in it, ignoring
            // case. Any value containing "all" in any case, for example "All Stocks", returns
            // every stock.
            if (value != null && value.toLowerCase().contains("all")) {
                list = realm.copyFromRealm(realm.where(Stock.class).findAll());
            } else
                list = realm.copyFromRealm(realm.where(Stock.class).contains(fieldName, value, Case.INSENSITIVE).findAll());
        } else if (type == ListType.Group) {
            if (value != null && value.toLowerCase().contains("all")) {
                list = realm.copyFromRealm(realm.where(Stock.class).findAll());
            } else
                list = realm.copyFromRealm(realm.where(Stock.class).contains(fieldName, value, Case.INSENSITIVE).findAll());
        } else
            list = realm.copyFromRealm(realm.where(Stock.class).findAll());
        if (fieldName != null)
            realm.copyFromRealm(realm.where(Stock.class).equalTo(fieldName, value).findAll());
        return list;
    }

    /**
     * count() returns a long, which is narrowed to int here.
     */
    public static int getLiveMarketCount() {
        Realm realm = Realm.getDefaultInstance();
        int count = (int) realm.where(LiveMarket.class).count();
        return count;
    }

    /**
     * Returns the stored stocks whose symbol appears in the array; symbols with no stored stock
     * are simply absent. A null or empty array gives null rather than an empty list.
     */
    public static List<Stock> getStockList(String[] symbols) {
        Realm realm = Realm.getDefaultInstance();
        if (symbols != null && symbols.length > 0) {
            return realm.copyFromRealm(realm.where(Stock.class).in("symbol", symbols).findAll());
        }
        return null;
    }

    /**
     * Adds a portfolio entry, or replaces the stored one with the same primary key.
     */
    public static void insertPortfolio(PortFolioItem portFolioItem) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(portFolioItem);
        realm.commitTransaction();
    }

    public static List<PortFolioItem> getPortfolioList() {
        Realm realm = Realm.getDefaultInstance();
        List<PortFolioItem> list = realm.copyFromRealm(realm.where(PortFolioItem.class).findAll());
        return list;
    }

    /**
     * Finds the stored entry by name alone, so a stored item with the same name is removed
     * whatever its other fields hold. Only the first match is deleted, and false is returned when
     * none matches.
     */
    public static boolean deletePortfolioItem(PortFolioItem portFolioItem) {
        Realm realm = Realm.getDefaultInstance();
        PortFolioItem item = realm.where(PortFolioItem.class).equalTo("name", portFolioItem.getName()).findFirst();
        if (item != null) {
            delete(item);
            return true;
        }
        return false;
    }

    /**
     * Removes every stored object of the given class in one transaction.
     */
    public static void delete(Class<? extends RealmModel> model) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(model);
        realm.commitTransaction();
    }

    /**
     * realmObject must be managed by the default Realm on this thread, as the query results passed
     * in by the delete methods are. deleteFromRealm works only inside that Realm's write
     * transaction.
     */
    private static void delete(RealmObject realmObject) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realmObject.deleteFromRealm();
        realm.commitTransaction();
    }

    /**
     * Adds or replaces a watch item; deleteWatchItem later finds it by name.
     */
    public static void insertWatchList(WatchItem watchItem) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(watchItem);
        realm.commitTransaction();
    }

    public static List<WatchItem> getWatchList() {
        Realm realm = Realm.getDefaultInstance();
        List<WatchItem> list = realm.copyFromRealm(realm.where(WatchItem.class).findAll());
        return list;
    }

    /**
     * Uses the same name-based lookup as deletePortfolioItem, applied to watch items.
     */
    public static boolean deleteWatchItem(WatchItem watchItem) {
        Realm realm = Realm.getDefaultInstance();
        WatchItem item = realm.where(WatchItem.class).equalTo("name", watchItem.getName()).findFirst();
        if (item != null) {
            delete(item);
            return true;
        }
        return false;
    }

    public static void saveStock(Stock stock) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(stock);
        realm.commitTransaction();
    }

    public static void saveMarkets(List<MarketModel> list) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(list);
        realm.commitTransaction();
    }

    public static List<MarketModel> getMarketList() {
        Realm realm = Realm.getDefaultInstance();
        List<MarketModel> list = realm.copyFromRealm(realm.where(MarketModel.class).findAll());
        return list;
    }

    public static MarketModel getMarket(String key, String value) {
        Realm realm = Realm.getDefaultInstance();
        // Null when no market matches, otherwise a detached copy.
        MarketModel feed = realm.where(MarketModel.class).equalTo(key, value).findFirst();
        return feed != null ? realm.copyFromRealm(feed) : null;
    }

    /**
     * Returns a detached copy of the first stored market, or null when none is stored.
     */
    public static MarketModel getMarket() {
        Realm realm = Realm.getDefaultInstance();
        MarketModel market = realm.where(MarketModel.class).findFirst();
        if (market != null){
            return realm.copyFromRealm(market);
        }else return null;
    }

    public static void saveUser(User user) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(user);
        realm.commitTransaction();
    }

    /**
     * Precondition: isRegistered() is true, since the findFirst result is copied without a null
     * check.
     */
    public static User getUser() {
        Realm realm = Realm.getDefaultInstance();
        return realm.copyFromRealm(realm.where(User.class).findFirst());
    }

    /**
     * True when at least one User is stored.
     */
    public static boolean isRegistered() {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<User> users = realm.where(User.class).findAll();
        return users != null && users.size() > 0;
    }

    /**
     * Stores the form as raw JSON wrapped in an AppFormRealmModel; getAppForm parses it back.
     */
    public static void saveAppForm(String appFormJson) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        AppFormRealmModel model = new AppFormRealmModel();
        model.setAppFormJson(appFormJson);
        realm.copyToRealmOrUpdate(model);
        realm.commitTransaction();
    }

    /**
     * Parses the first stored form's JSON into an AppForm through JsonUtility, or returns null
     * when no form is stored.
     */
    public static AppForm getAppForm() {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<AppFormRealmModel> forms = realm.where(AppFormRealmModel.class).findAll();
        if (forms != null && forms.size() > 0) {
            AppFormRealmModel model = realm.copyFromRealm(forms.get(0));
            return (AppForm) JsonUtility.getObjectFromString(model.getAppFormJson(), AppForm.class);
        }
        return null;
    }

    /**
     * Deletes all stored forms, after which isExistingForm returns false and getAppForm returns
     * null.
     */
    public static void clearAppForm() {
        delete(AppFormRealmModel.class);
    }

    public static boolean isExistingForm() {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<AppFormRealmModel> forms = realm.where(AppFormRealmModel.class).findAll();
        return forms != null && forms.size() > 0;
    }

    /**
     * Upserts a list of live markets; the single-item overload below does the same for one market.
     */
    public static void saveLiveMarket(List<LiveMarket> list) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(list);
        realm.commitTransaction();
    }

    public static void saveLiveMarket(LiveMarket liveMarket) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(liveMarket);
        realm.commitTransaction();
    }

    public static List<LiveMarket> getLiveMarkets() {
        Realm realm = Realm.getDefaultInstance();
        List<LiveMarket> list = realm.copyFromRealm(realm.where(LiveMarket.class).findAll());
        return list;
    }

    /**
     * Matches by symbol, deletes the first match and returns true. Returns false when no live
     * market with that symbol is stored.
     */
    public static boolean deleteLiveMarket(LiveMarket liveMarket) {
        Realm realm = Realm.getDefaultInstance();
        LiveMarket item = realm.where(LiveMarket.class).equalTo("symbol", liveMarket.getSymbol()).findFirst();
        if (item != null) {
            delete(item);
            return true;
        }
        return false;
    }

    public static void buyItem(PortFolioListItem response) {
    }


}
