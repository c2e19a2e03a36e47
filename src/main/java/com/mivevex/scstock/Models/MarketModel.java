/*
 * Realm record for one market index, filled by Gson from upper-case JSON fields and keyed by its
 * index code. Both file name getters ignore their stored fields and return the index code, so
 * setFileName and setGroupFileName have no effect on what is read back. Most figures are kept as
 * strings, while preClose is a float.
 */
package com.mivevex.scstock.Models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Model for a market index, keyed by its index code.
 */

public class MarketModel extends RealmObject {
    private String fileName, groupFileName;
    /**
     * Holds the name of the primary key field as a string, so it must stay equal to the indexCode
     * field's name if that field is renamed.
     */
    public static final String PRIMARY_KEY = "indexCode";
    private static String fromReplace = " ";
    private static String toReplace = "%20";

    /**
     * As the Realm primary key, two records with the same INDEX_CODE cannot coexist.
     */
    @SerializedName(value = "INDEX_CODE")
    @PrimaryKey
    private String indexCode;

    public MarketModel() {
    }

    public String getFileName() {

        return getIndexCode();
    }

    public String getGroupFileName() {
        return getIndexCode();
    }

    public void setGroupFileName(String groupFileName) {
        this.groupFileName = groupFileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getIndexCode() {
        return indexCode;
    }

    public void setIndexCode(String indexCode) {
        this.indexCode = indexCode;
    }

    public String getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(String currentIndex) {
        this.currentIndex = currentIndex;
    }

    public String getVolumeTraded() {
        return volumeTraded;
    }

    public void setVolumeTraded(String volumeTraded) {

        this.volumeTraded = volumeTraded;
    }

    public String getValueTraded() {
        return valueTraded;
    }

    public void setValueTraded(String valueTraded) {
        this.valueTraded = valueTraded;
    }

    public String getHighIndex() {
        return highIndex;
    }

    public void setHighIndex(String highIndex) {

        this.highIndex = highIndex;
    }

    public String getLowIndex() {
        return lowIndex;
    }

    public void setLowIndex(String lowIndex) {

        this.lowIndex = lowIndex;
    }

    public String getNetChange() {
        return netChange;
    }

    public void setNetChange(String netChange) {
        this.netChange = netChange;
    }

    public float getPreClose() {
        return preClose;
    }

    public void setPreClose(float preClose) {
        this.preClose = preClose;
    }

    public String getMarketStatus() {
        return marketStatus;
    }

    public void setMarketStatus(String marketStatus) {
        this.marketStatus = marketStatus;
    }

    @SerializedName(value = "CURRENT_INDEX")
    private String currentIndex;

    @SerializedName(value = "VOLUME_TRADED")
    private String volumeTraded;

    @SerializedName(value = "VALUE_TRADED")
    private String valueTraded;

    @SerializedName(value = "HIGH_INDEX")
    private String highIndex;

    @SerializedName(value = "LOW_INDEX")
    private String lowIndex;

    @SerializedName(value = "NET_CHANGE")
    private String netChange;

    /**
     * A missing PreClose in JSON leaves this float at 0, unlike the string fields, which stay
     * null.
     */
    @SerializedName(value = "PreClose")
    private float preClose;

    @SerializedName(value = "MarketStatus")
    private String marketStatus;

    /**
     * Suffix with a leading space: MARKET_KEY + GROUP gives "KSE Indices Group".
     */
    public static final String GROUP = " Group";
    public static final String MARKET_KEY = "KSE Indices";
}
