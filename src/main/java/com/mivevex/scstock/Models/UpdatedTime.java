/*
 * Realm record holding one long time value under an integer primary key. The one-argument
 * constructor fixes id at 100, so every instance built through it shares the same key.
 */
package com.mivevex.scstock.Models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class UpdatedTime extends RealmObject {
    @PrimaryKey
    private int id;
    private long time;

    @SuppressWarnings("unused")
    public UpdatedTime() {
    }

    public UpdatedTime(long time) {
        this.time = time;
        this.id = 100;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
