/*
 * Stand-in for Realm's RealmResults (io.realm): the stored rows a RealmQuery found.
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends ArrayList<E> {
    RealmResults(List<E> rows) {
        super(rows);
    }
}
