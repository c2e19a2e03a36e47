/*
 * Realm record grouping market type strings under a group name and leading type, with no
 * accessors.
 */
package com.mivevex.scstock.Models;

import io.realm.RealmList;
import io.realm.RealmObject;

public class MarketGroup extends RealmObject {
    private String leadingType;

    private RealmList<RealmString> marketTypes;
    private String marketGroup;

    public MarketGroup() {
    }

}
