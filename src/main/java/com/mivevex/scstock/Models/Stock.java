/*
 * Holds one stock quote that Gson fills from JSON, using the key in each @SerializedName, and that
 * Realm stores keyed by symbol. The pipe-separated marketIndex string is turned into MarketModel
 * links. setMarketModels and setMarketModel load the market list from RealmDataModel.getMarketList
 * once per call. addToMarketModel splits the string, looks up each part through getMarketModel and
 * appends the matches to marketModels. getClosePrice falls back to the trading close when the
 * close price is not positive, while the realmGet$ and realmSet$ methods read and write the fields
 * directly.
 */
package com.mivevex.scstock.Models;

import com.mivevex.scstock.Database.RealmDataModel;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.com_mivevex_scstock_Models_StockRealmProxyInterface;

import java.util.List;

/**
 * Besides the list-item contract, it implements the Realm proxy interface itself, so every
 * accessor of that interface is written out at the end of the class.
 */
public class Stock extends RealmObject implements CustomList.ItemInterface,
        com_mivevex_scstock_Models_StockRealmProxyInterface {

    @SerializedName("Type")
    private String type;

    public static final String PRIMARY_KEY = "symbol";
    public static final String MARKET_TYPE_KEY = "marketGroups.leadingType";
    public static final String MARKET_GROUP_KEY = "marketIndex";

    /**
     * Implements CustomList.ItemInterface with an empty body, so calling it has no effect and
     * returns nothing.
     */
    @Override
    public void getWatchListName() {

    }

    @SerializedName("SYM")
    @PrimaryKey
    private String symbol;

    @SerializedName("NM")
    private String name;

    @SerializedName("CL")
    private float closePrice;

    @SerializedName("V")
    private long volume;

    @SerializedName("CH")
    private float change;

    @SerializedName("AP")
    private float askPrice;

    @SerializedName("AV")
    private float askVol;

    /**
     * Trading close from key OC; getClosePrice returns this value whenever closePrice is zero or
     * negative.
     */
    @SerializedName("OC")
    private float tradingClose;

    @SerializedName("LastTradeTime")
    private String lastTradeTime;

    @SerializedName("HP")
    private float highPrice;

    @SerializedName("LP")
    private float lowPrice;

    @SerializedName("AvgP")
    private float avgPrice;

    /**
     * Indexed so that Realm queries filtering on sector can use the index.
     */
    @SerializedName("SN")
    @Index
    private String sector;

    @SerializedName("CHP")
    private float changePercentage;

    /**
     * Pipe-separated index names, for example "A|B"; addToMarketModel resolves each part into a
     * MarketModel link.
     */
    @SerializedName("IN")
    private String marketIndex;

    @SerializedName("BP")
    private float bidPrice;

    @SerializedName("BV")
    private float bidVol;

    public static final String DEFAULT_STOCK_FILE_NAME = "KSE 100 Index";

    private boolean isInWatchList;

    private boolean isInPortFolio;

    /**
     * When the field is null, creates an empty list and stores it, so addToMarketModel can append
     * without a null check and later calls return that same list.
     */
    public RealmList<MarketModel> getMarketModels() {
        if (marketModels != null) {
            return marketModels;
        } else {
            marketModels = new RealmList<>();
            return marketModels;
        }
    }

    public void setMarketModels(RealmList<MarketModel> marketModels) {
        this.marketModels = marketModels;
    }

    /**
     * Stays null until getMarketModels or a setter assigns it; realmGet$marketModels hands it back
     * as is, null included.
     */
    private RealmList<MarketModel> marketModels;

    public boolean isInWatchList() {
        return isInWatchList;
    }

    public void setInWatchList(boolean inWatchList) {
        isInWatchList = inWatchList;
    }

    public boolean isInPortFolio() {
        return isInPortFolio;
    }

    public void setInPortFolio(boolean inPortFolio) {
        isInPortFolio = inPortFolio;
    }

    /**
     * Loads the market list once, links every stock in the given list and returns that same list
     * object. Links are appended, not replaced, so running it twice on a stock adds each match a
     * second time.
     */
    public static List<Stock> setMarketModels(List<Stock> stocks) {
        List<MarketModel> marketModels = RealmDataModel.getMarketList();
        for (Stock stock : stocks) {
            addToMarketModel(stock, marketModels);
        }
        return stocks;
    }

    /**
     * Works on the argument, not on this; it returns the same stock it received after linking its
     * markets.
     */
    public Stock setMarketModel(Stock stock) {
        List<MarketModel> marketModels = RealmDataModel.getMarketList();
        addToMarketModel(stock, marketModels);
        return stock;
    }

    /**
     * Returns the stock, or null when marketIndex is null and nothing is linked. For example,
     * "A|B" splits into "A" and "B"; if only "A" equals some model's currentIndex, one link is
     * appended and "B" is skipped.
     */
    private static Stock addToMarketModel(Stock stock, List<MarketModel> marketModels) {
        // split takes a regular expression, so the pipe below is escaped. An unescaped | would
        // match the empty string and split between every character.
        if (stock.getMarketIndex() != null) {
            // market indices are separated by a pipe character
            String[] temp = stock.getMarketIndex().split("\\|");
            MarketModel marketModel;
            for (int i = 0; i < temp.length; i++) {
                marketModel = getMarketModel(temp[i], marketModels);
                if (marketModel != null) {
                    stock.getMarketModels().add(marketModel);
                }
            }
            return stock;
        }
        return null;
    }

    /**
     * Linear search that returns the first model whose currentIndex equals s. It returns null when
     * s is null or no model matches, and a model with a null currentIndex never matches.
     */
    private static MarketModel getMarketModel(String s, List<MarketModel> marketModels) {
        for (MarketModel m : marketModels) {
            if (s != null && m.getCurrentIndex() != null && s.equals(m.getCurrentIndex())) {
                return m;
            }
        }
        return null;
    }

    /**
     * Linear search that returns the first stock whose symbol equals the argument, or null if none
     * does. symbol must be non-null because equals is called on it, and stocks with a null symbol
     * never match.
     */
    public static Stock findBySymbol(List<Stock> mStocks, String symbol) {
        Stock stock = null;

        for (Stock s : mStocks) {
            if (symbol.equals(s.getSymbol())) {
                stock = s;
                break;
            }
        }
        return stock;
    }

    /**
     * Sets only the symbol, name and close price; numeric fields stay 0 and other references stay
     * null.
     */
    public Stock(String sy, String n, float cp) {
        symbol = sy;
        name = n;
        closePrice = cp;
    }

    /**
     * Realm and Gson both create instances through this no-argument constructor.
     */
    public Stock() {

    }

    /**
     * Builds a new RealmString on each call from the symbol followed by the name, e.g. "ABC" and
     * "Alpha" give "ABCAlpha". A null part is concatenated as the text "null".
     */
    public RealmString getId() {
        return new RealmString(getSymbol() + getName());
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A positive close price is returned as is; otherwise the trading close is used, e.g.
     * closePrice 0 and tradingClose 12.5 give 12.5.
     */
    public float getClosePrice() {
        if (closePrice > 0.0f) {
            return closePrice;
        } else {
            return getTradingClose(); // falls back to the trading close
        }
    }

    public void setTradingClose(float tradingClose) {
        this.tradingClose = tradingClose;
    }

    public float getTradingClose() {
        return tradingClose;
    }

    public void setClosePrice(float closePrice) {
        this.closePrice = closePrice;
    }

    public long getVolume() {
        return volume;
    }

    public void setVolume(long volume) {
        this.volume = volume;
    }

    public float getChange() {
        return change;
    }

    public void setChange(float change) {
        this.change = change;
    }

    public float getChangePercentage() {
        return changePercentage;
    }

    public void setChangePercentage(float changePercentage) {
        this.changePercentage = changePercentage;
    }

    public float getBidPrice() {
        return bidPrice;
    }

    public void setBidPrice(float bidPrice) {
        this.bidPrice = bidPrice;
    }

    public float getBidVol() {
        return bidVol;
    }

    public void setBidVol(float bidVol) {
        this.bidVol = bidVol;
    }

    public float getAskPrice() {
        return askPrice;
    }

    public void setAskPrice(float askPrice) {
        this.askPrice = askPrice;
    }

    public float getAskVol() {
        return askVol;
    }

    public void setAskVol(float askVol) {
        this.askVol = askVol;
    }

    public String getLastTradeTime() {
        return lastTradeTime;
    }

    public void setLastTradeTime(String lastTradeTime) {
        this.lastTradeTime = lastTradeTime;
    }

    public float getHighPrice() {
        return highPrice;
    }

    public void setHighPrice(float highPrice) {
        this.highPrice = highPrice;
    }

    public float getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(float lowPrice) {
        this.lowPrice = lowPrice;
    }

    public float getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(float avgPrice) {
        this.avgPrice = avgPrice;
    }

    public String getSector() {
        return sector;
    }

    public void setSector(String sector) {
        this.sector = sector;
    }

    public String getMarketIndex() {
        return marketIndex;
    }

    public void setMarketIndex(String marketIndex) {
        this.marketIndex = marketIndex;
    }

    /**
     * Proxy accessors from here on return raw field values, so realmGet$closePrice gives the
     * stored close price even when it is zero, with no trading-close fallback.
     */
    @Override
    public float realmGet$closePrice() {
        return closePrice;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$symbol() {
        return symbol;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public long realmGet$volume() {
        return volume;
    }

    @Override
    public float realmGet$change() {
        return change;
    }

    @Override
    public String realmGet$lastTradeTime() {
        return lastTradeTime;
    }

    @Override
    public float realmGet$highPrice() {
        return highPrice;
    }

    @Override
    public float realmGet$lowPrice() {
        return lowPrice;
    }

    @Override
    public float realmGet$avgPrice() {
        return avgPrice;
    }

    @Override
    public String realmGet$sector() {
        return sector;
    }

    @Override
    public float realmGet$changePercentage() {
        return changePercentage;
    }

    @Override
    public float realmGet$bidPrice() {
        return bidPrice;
    }

    @Override
    public float realmGet$bidVol() {
        return bidVol;
    }

    @Override
    public float realmGet$askPrice() {
        return askPrice;
    }

    @Override
    public float realmGet$askVol() {
        return askVol;
    }

    @Override
    public float realmGet$tradingClose() {
        return tradingClose;
    }

    @Override
    public boolean realmGet$isInWatchList() {
        return isInWatchList;
    }

    @Override
    public boolean realmGet$isInPortFolio() {
        return isInPortFolio;
    }

    /**
     * Returns the raw field, which may be null, unlike getMarketModels, which creates an empty
     * list.
     */
    @Override
    public RealmList realmGet$marketModels() {
        return marketModels;
    }

    @Override
    public String realmGet$marketIndex() {
        return marketIndex;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$symbol(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$closePrice(float closePrice) {
        this.closePrice = closePrice;
    }

    @Override
    public void realmSet$volume(long volume) {
        this.volume = volume;
    }

    @Override
    public void realmSet$change(float change) {
        this.change = change;
    }

    @Override
    public void realmSet$lastTradeTime(String lastTradeTime) {
        this.lastTradeTime = lastTradeTime;
    }

    @Override
    public void realmSet$highPrice(float highPrice) {
        this.highPrice = highPrice;
    }

    @Override
    public void realmSet$lowPrice(float lowPrice) {
        this.lowPrice = lowPrice;
    }

    @Override
    public void realmSet$avgPrice(float avgPrice) {
        this.avgPrice = avgPrice;
    }

    @Override
    public void realmSet$sector(String sector) {
        this.sector = sector;
    }

    @Override
    public void realmSet$changePercentage(float changePercentage) {
        this.changePercentage = changePercentage;
    }

    @Override
    public void realmSet$bidPrice(float bidPrice) {
        this.bidPrice = bidPrice;
    }

    @Override
    public void realmSet$bidVol(float bidVol) {
        this.bidVol = bidVol;
    }

    @Override
    public void realmSet$askPrice(float askPrice) {
        this.askPrice = askPrice;
    }

    @Override
    public void realmSet$askVol(float askVol) {
        this.askVol = askVol;
    }

    @Override
    public void realmSet$tradingClose(float tradingClose) {
        this.tradingClose = tradingClose;
    }

    @Override
    public void realmSet$isInWatchList(boolean inWatchList) {
        isInWatchList = inWatchList;
    }

    @Override
    public void realmSet$isInPortFolio(boolean inPortFolio) {
        isInPortFolio = inPortFolio;
    }

    @Override
    public void realmSet$marketModels(RealmList marketModels) {
        this.marketModels = marketModels;
    }

    @Override
    public void realmSet$marketIndex(String marketIndex) {
        this.marketIndex = marketIndex;
    }
}
