/*
 * Stand-in for Realm's Case (io.realm), as RealmQuery.contains takes it.
 */
package io.realm;

public enum Case {
    INSENSITIVE
}
