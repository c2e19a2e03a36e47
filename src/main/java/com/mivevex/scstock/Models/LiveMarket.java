/*
 * Realm record for a live market symbol, keyed by that symbol and read from the JSON field
 * Symbols.
 */
package com.mivevex.scstock.Models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class LiveMarket extends RealmObject {
   public String getSymbol() {
      return symbol;
   }

   public LiveMarket(String key) {
       symbol = key;
   }

   /**
    * Realm needs this no-argument constructor.
    */
   public LiveMarket() {

   }

   public void setSymbol(String symbol) {
      this.symbol = symbol;
   }

   @SerializedName(value = "Symbols")
   @PrimaryKey
   private String symbol;
}
