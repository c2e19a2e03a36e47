/*
 * Stand-in for the interface that Realm's annotation processor generates for Models/Stock. The
 * real Realm (io.realm) needs its Android native library and Gradle transformer, which can't run
 * here; this file only declares the accessors that Stock implements.
 */
package io.realm;

public interface com_mivevex_scstock_Models_StockRealmProxyInterface {
    float realmGet$closePrice();
    String realmGet$name();
    String realmGet$symbol();
    String realmGet$type();
    long realmGet$volume();
    float realmGet$change();
    String realmGet$lastTradeTime();
    float realmGet$highPrice();
    float realmGet$lowPrice();
    float realmGet$avgPrice();
    String realmGet$sector();
    float realmGet$changePercentage();
    float realmGet$bidPrice();
    float realmGet$bidVol();
    float realmGet$askPrice();
    float realmGet$askVol();
    float realmGet$tradingClose();
    boolean realmGet$isInWatchList();
    boolean realmGet$isInPortFolio();
    /**
     * This stub uses a raw RealmList, where Realm's generated interface gives marketModels its
     * element type.
     */
    RealmList realmGet$marketModels();
    String realmGet$marketIndex();
    void realmSet$type(String type);
    void realmSet$symbol(String symbol);
    void realmSet$name(String name);
    void realmSet$closePrice(float closePrice);
    void realmSet$volume(long volume);
    void realmSet$change(float change);
    void realmSet$lastTradeTime(String lastTradeTime);
    void realmSet$highPrice(float highPrice);
    void realmSet$lowPrice(float lowPrice);
    void realmSet$avgPrice(float avgPrice);
    void realmSet$sector(String sector);
    void realmSet$changePercentage(float changePercentage);
    void realmSet$bidPrice(float bidPrice);
    void realmSet$bidVol(float bidVol);
    void realmSet$askPrice(float askPrice);
    void realmSet$askVol(float askVol);
    void realmSet$tradingClose(float tradingClose);
    void realmSet$isInWatchList(boolean inWatchList);
    void realmSet$isInPortFolio(boolean inPortFolio);
    void realmSet$marketModels(RealmList marketModels);
    void realmSet$marketIndex(String marketIndex);
}
