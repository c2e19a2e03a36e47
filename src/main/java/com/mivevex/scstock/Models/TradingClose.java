/*
 * Realm record pairing one company code with its trading close, both filled by Gson from the keys
 * company_code and trading_close.
 */
package com.mivevex.scstock.Models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class TradingClose extends RealmObject {

    @SerializedName("trading_close")
    private float tradingClose;

    /**
     * Names the symbolTrading field, so queries can look a record up by company code.
     */
    public static final String PRIMARY_KEY = "symbolTrading";

    @SerializedName("company_code")
    private String symbolTrading;

    public TradingClose() {
    }

    public String getSymbolTrading() {
        return symbolTrading;
    }

    public void setSymbolTrading(String symbolTrading) {
        this.symbolTrading = symbolTrading;
    }

    public float getTradingClose() {
        return tradingClose;
    }

    public void setTradingClose(float tradingClose) {
        this.tradingClose = tradingClose;
    }
}
