package com.mivevex.scstock.Models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * An announcement list; Gson fills the name from the JSON key "bm", the key it is asked with.
 */
public class Announcement extends RealmObject implements FundamentalTechnicalInterface {
    @SerializedName("bm")
    private String name;

    @Override
    public String getName() {
        return name;
    }
}
