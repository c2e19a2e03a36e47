/*
 * Realm-stored row that Gson fills from the keys ViewType and Technicals, holding an integer view
 * type and a name; getName fulfils FundamentalTechnicalInterface.
 */
package com.mivevex.scstock.Models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class Technical extends RealmObject implements FundamentalTechnicalInterface {
    @SerializedName("ViewType")
    private int viewType;

    @SerializedName("Technicals")
    private String name;

    public Technical() {
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
