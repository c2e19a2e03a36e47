/*
 * Stand-in for Realm's RealmModel (io.realm): the type of every object the in-memory store of
 * Realm.java keeps.
 */
package io.realm;

public interface RealmModel {
}
