/*
 * Callback reporting a watch item to add or a chosen portfolio item.
 */
package com.mivevex.scstock.Models;

public interface AddToWatchListCallback {
    void addStockToWatchItem(WatchItem watchItem);

    void portfolioSelection(PortFolioItem portFolioItem);
}
