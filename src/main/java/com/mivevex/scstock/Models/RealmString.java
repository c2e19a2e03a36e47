/*
 * Realm object wrapping one String, so plain strings can be kept in a RealmList, which holds Realm
 * objects.
 */
package com.mivevex.scstock.Models;

import io.realm.RealmObject;

public class RealmString extends RealmObject {

    private String string ;

    public RealmString() {

    }

    public RealmString(String string) {
        this.string = string ;
    }

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }
}
