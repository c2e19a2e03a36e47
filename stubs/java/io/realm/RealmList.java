/*
 * Stand-in for Realm's RealmList (io.realm): a plain list that Gson can fill and write, copied
 * item by item when an object goes into or out of the in-memory store of Realm.java.
 */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
