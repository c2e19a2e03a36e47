package com.mivevex.scstock.Models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One purchase lot within a holding.
 */
public class PortfolioTransactionItem extends RealmObject {

    @PrimaryKey
    private long id ;
    private float purchaseCost ;
    private int noOfShares ;
    private String purchaseDate ;

    public PortfolioTransactionItem(long id) {
        this.id = id ;
    }

    private static long lastId ;

    /**
     * The id comes from the clock, moved one past the last id given when two items are created
     * within the same millisecond, so each has its own primary key.
     */
    public PortfolioTransactionItem() {
        this.id = lastId = Math.max(System.currentTimeMillis(), lastId + 1) ;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }
}
