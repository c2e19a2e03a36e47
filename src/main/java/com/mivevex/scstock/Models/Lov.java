/*
 * Realm-storable key/value option used as a dropdown choice in form fields.
 */
package com.mivevex.scstock.Models;

import io.realm.RealmObject;

public class Lov extends RealmObject {
    private String key;
    private String value;

    /**
     * With one argument the key doubles as the value, so the option displays and matches by its
     * key.
     */
    public Lov(String key) {
        this.key = key;
        this.value = key;
    }

    public Lov(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public Lov() {

    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
