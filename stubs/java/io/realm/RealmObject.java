/*
 * Stand-in for Realm's RealmObject (io.realm). An object that findAll or findFirst returned is a
 * stored row and knows its store, so that deleteFromRealm removes it.
 */
package io.realm;

public abstract class RealmObject implements RealmModel {
    transient Realm realm;

    public final void deleteFromRealm() {
        realm.remove(this);
    }
}
