/*
 * Maps a company symbol to its sector name. Gson reads it from company_code and sector_name, and
 * Realm keys it by symbol and indexes sector.
 */
package com.mivevex.scstock.Models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

public class Sector extends RealmObject {
    /**
     * Equals the sector field's name, so it can be used as the field in Realm queries.
     */
    public static final String SECTOR_KEY = "sector" ;

    @SerializedName("company_code")
    @PrimaryKey private String symbol ;
    @SerializedName("sector_name")
    @Index private String sector;

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getSector() {
        return sector;
    }

    public void setSector(String sector) {
        this.sector = sector;
    }
}
