/*
 * Contract for a named list exposing its id, creation date and item count.
 */
package com.mivevex.scstock.Models;

public interface CustomList {
    String getName();

    String getId();

    String getCreatedDate();

    int getItemCount();

    public   interface  ItemInterface{
        public   void getWatchListName();
    }
}
