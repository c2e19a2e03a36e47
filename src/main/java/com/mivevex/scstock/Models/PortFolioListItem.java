/*
 * One holding in a portfolio: a stock found by its symbol plus the purchase transactions for it.
 * Shares, average cost, market value and profit/loss are recomputed on each getter call from the
 * transactions and from the Stock that getStock returns. Each getter also writes the result into
 * its field, so a value passed to the matching setter is replaced on the next read. Selling
 * removes shares oldest-first through removeSharesFIFO, in list order.
 */
package com.mivevex.scstock.Models;

import com.mivevex.scstock.Database.RealmDataModel;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Iterator;

public class PortFolioListItem extends RealmObject {

    @PrimaryKey private long id ;
    private Stock stock ;
    /**
     * Symbol used to look up the Stock; when set, it takes priority over the stored stock
     * reference.
     */
    private String stockId ;
    private RealmList<PortfolioTransactionItem> transactionItems ;
    private float avgCost ;
    private int shares ;
    private float daysPL ;
    private float daysPLPercent ;
    private float totalPL ;
    private float totalPLPercent ;
    private float marketValue ;
    private boolean isInPortFolio ;

    public boolean isInPortFolio() {
        return isInPortFolio;
    }

    public void setInPortFolio(boolean inPortFolio) {
        isInPortFolio = inPortFolio;
    }

    public PortFolioListItem(long id) {
        this.id = id ;
    }

    public PortFolioListItem() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Stock getStock() {
        if (stockId != null) {
            // With a symbol present, the stock is looked up again by "symbol" on every call;
            // without one, the value given to setStock is returned.
            stock = RealmDataModel.findByKey("symbol", stockId) ;
        }
        return stock;
    }

    public void setStock(Stock stock) {
        this.stock = stock;
    }

    public String getStockId() {
        return stockId;
    }

    public void setStockId(String stockId) {
        this.stockId = stockId;
    }

    public RealmList<PortfolioTransactionItem> getTransactionItems() {
        return transactionItems;
    }

    public void addPortfolioTransactionItem(PortfolioTransactionItem transactionItem) {
        if (transactionItems == null) {
            transactionItems = new RealmList<>() ;
        }
        transactionItems.add(transactionItem) ;
    }

    /**
     * Matches by id, not by object identity, and removes only the first match; with no match the
     * list is unchanged.
     */
    public void removeTransactionItem(PortfolioTransactionItem transactionItem) {
        Iterator<PortfolioTransactionItem> iterator = transactionItems.iterator();
        while(iterator.hasNext()) {
            PortfolioTransactionItem transactionItem1 = iterator.next() ;
            if (transactionItem.getId() == transactionItem1.getId()) {
                iterator.remove();
                break ;
            }
        }
    }

    /**
     * Subtracts each transaction's shares in list order. E.g. lots of 10, 5 and 8 with 12 to sell:
     * 12-10=2 removes the first lot, then 2-5=-3 keeps the second with 3 shares. Selling exactly
     * 15 removes both lots, because zero counts as fully used.
     */
    public void removeSharesFIFO(int sharesToDelete) {
        Iterator<PortfolioTransactionItem> iterator = transactionItems.iterator();
        while(iterator.hasNext()) {
            PortfolioTransactionItem transactionItem = iterator.next() ;
            sharesToDelete -= transactionItem.getNoOfShares() ;
            if (sharesToDelete >= 0) {
                iterator.remove();
            }
            else {
                // keep the remainder of the partially sold transaction
                sharesToDelete *= (-1) ;
                // The negated remainder is what is left of the partly sold lot.
                transactionItem.setNoOfShares(sharesToDelete);
                break ;
            }
        }
    }

    public void removeSharesLIFO(int sharesToDelete) {

    }

    public void setTransactionItems(RealmList<PortfolioTransactionItem> transactionItems) {
        this.transactionItems = transactionItems;
    }

    /*
     * Share-weighted average purchase cost over all transactions
     */

    public float getAvgCost() {
        avgCost = getCostFromFormula();
        return avgCost;
    }

    /**
     * Sums cost times shares, then divides by the total shares. E.g. 10 shares at 2.0 and 5 at 4.0
     * give (20+20)/15 ≈ 2.67.
     */
    private float getCostFromFormula() {
        float cost = 0  ;
        for (PortfolioTransactionItem transactionItem: transactionItems) {
            cost += transactionItem.getPurchaseCost() * transactionItem.getNoOfShares() ;
        }
        // The cast makes this float division, so the fractional cost is kept.
        cost = cost/(float)(getTotalShares()) ;
        return cost ;
    }

    private int getTotalShares() {
        int noOfShares = 0 ;
        for (PortfolioTransactionItem transactionItem: transactionItems) {
            noOfShares += transactionItem.getNoOfShares() ;
        }
        return noOfShares ;
    }

    public void setAvgCost(float avgCost) {
        this.avgCost = avgCost;
    }

    public int getShares() {
        // Counted from the transactions each time, so setShares has no lasting effect.
        shares = getTotalShares();
        return shares;
    }

    public void setShares(int shares) {
        this.shares = shares;
    }

    public float getDaysPL() {

        daysPL = getDaysPLFromFormula() ;
        return daysPL;
    }

    private float getDaysPLFromFormula() {
        // Day change per share times shares held, e.g. 0.5 × 30 = 15.
        return (getStock().getChange()) * getShares() ;
    }

    public void setDaysPL(float daysPL) {
        this.daysPL = daysPL;
    }

    public float getDaysPLPercent() {
        this.daysPLPercent = getDaysPLPercentFromFormula();
        return daysPLPercent;
    }

    private float getDaysPLPercentFromFormula() {
        // Every share moves by the same percentage, so the holding's percent equals the stock's.
        return getStock().getChangePercentage() ;
    }

    private float getTotalPLFromFormula() {
        // E.g. close 3.0, average cost 2.5 and 10 shares give (3.0-2.5)×10 = 5.0.
        return (getStock().getClosePrice() - getAvgCost() ) * getShares() ;
    }

    private float getTotalPLPercentFromFormula() {
        // Gain relative to average cost, e.g. (3.0-2.5)/2.5×100 = 20; getAvgCost is recomputed on
        // each of its two calls.
        return ((getStock().getClosePrice() - getAvgCost()) / getAvgCost()) * 100 ;
    }

    public void setDaysPLPercent(float daysPLPercent) {
        this.daysPLPercent = daysPLPercent;
    }

    public float getTotalPL() {
        totalPL = getTotalPLFromFormula();
        return totalPL;
    }

    public void setTotalPL(float totalPL) {
        this.totalPL = totalPL;
    }

    public float getTotalPLPercent() {
        totalPLPercent = getTotalPLPercentFromFormula() ;
        return totalPLPercent;
    }

    public void setTotalPLPercent(float totalPLPercent) {
        this.totalPLPercent = totalPLPercent;
    }

    public float getMarketValue() {
        // Current value at the close price, e.g. 3.0 × 10 shares = 30.
        marketValue = getStock().getClosePrice() * getShares() ;
        return marketValue;
    }

    public void setMarketValue(float marketValue) {
        this.marketValue = marketValue;
    }
}
