/*
 * Realm record for one portfolio holding: purchase rate, share count and symbol from JSON, plus a
 * uin value with no JSON name override.
 */
package com.mivevex.scstock.Models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class OnlinePortfolio extends RealmObject {

    @SerializedName(value = "rate")
    private float purchaseCost;

    @SerializedName(value = "quantity")
    private int noOfShares;

    /**
     * The symbol is the primary key, so at most one record exists per symbol regardless of uin.
     */
    @PrimaryKey
    @SerializedName(value = "symbol")
    private String symbolOnline;
    private String uin;

    public OnlinePortfolio() {
    }

    public float getPurchaseCost() {
        return purchaseCost;
    }

    public void setPurchaseCost(float purchaseCost) {
        this.purchaseCost = purchaseCost;
    }

    public int getNoOfShares() {
        return noOfShares;
    }

    public void setNoOfShares(int noOfShares) {
        this.noOfShares = noOfShares;
    }

    /**
     * Accessors use the name symbol while the field is symbolOnline.
     */
    public String getSymbol() {
        return symbolOnline;
    }

    public void setSymbol(String symbol) {
        this.symbolOnline = symbol;
    }

    public String getUin() {
        return uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }
}
