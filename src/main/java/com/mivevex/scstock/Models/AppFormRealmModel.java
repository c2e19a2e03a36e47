/*
 * Realm record storing an application form as a JSON string under a fixed default primary key.
 */
package com.mivevex.scstock.Models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

@SuppressWarnings({"WeakerAccess", "unused"})
public class AppFormRealmModel extends RealmObject {

    @PrimaryKey
    private String id;
    private String appFormJson;

    // Every new instance starts with the same id, so instances saved without calling setId share
    // one primary key.
    public AppFormRealmModel() {
        id = "appForm";
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppFormJson() {
        return appFormJson;
    }

    public void setAppFormJson(String appFormJson) {
        this.appFormJson = appFormJson;
    }
}
