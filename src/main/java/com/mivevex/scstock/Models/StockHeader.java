/*
 * Wraps a heading and its list of stocks as one parent group for the expandable RecyclerView
 * library; isInitiallyExpanded returns true, so every group starts open.
 */
package com.mivevex.scstock.Models;

import java.util.List;

public class StockHeader implements com.bignerdranch.expandablerecyclerview.model.Parent<Stock> {

    private String heading;

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public StockHeader(List<Stock> stockList, String heading) {
        this.stockList = stockList;
        this.heading = heading;
    }

    public StockHeader() {
    }


    public void setStockList(List<Stock> stockList) {
        this.stockList = stockList;
    }

    /**
     * getChildItemList and getChildList both return this same reference, which is null when the
     * no-argument constructor is used and setStockList is never called.
     */
    List<Stock> stockList;

    public List<?> getChildItemList() {
        return stockList;
    }

    @Override
    public List<Stock> getChildList() {
        return stockList;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return true;
    }

}
