/*
 * Stand-in for Realm's RealmQuery (io.realm) over the in-memory store of Realm.java. Conditions
 * join with AND, or with OR after or(), from left to right. Field names are the model classes'
 * Java field names.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Each findAll, findFirst and count rescans every stored row on whatever thread calls it, where
 * Realm throws when a query runs off its Realm's thread.
 */
public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    private Predicate<Object> condition;
    private boolean or;
    private String sortField;
    private String distinctField;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return add(field, fieldValue -> Objects.equals(fieldValue, value));
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return add(field, fieldValue -> Objects.equals(fieldValue, value));
    }

    public RealmQuery<E> contains(String field, String value, Case casing) {
        String text = value.toLowerCase();
        return add(field, fieldValue -> fieldValue != null && fieldValue.toString().toLowerCase().contains(text));
    }

    public RealmQuery<E> in(String field, String[] values) {
        List<String> list = Arrays.asList(values);
        return add(field, list::contains);
    }

    public RealmQuery<E> or() {
        or = true;
        return this;
    }

    public RealmQuery<E> sort(String field) {
        sortField = field;
        return this;
    }

    public RealmQuery<E> distinct(String field) {
        distinctField = field;
        return this;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        // The result is a fixed snapshot list, unlike Realm's live RealmResults, which update as
        // the stored rows change.
        List<E> found = new ArrayList<>();
        Set<Object> seen = new HashSet<>();
        for (RealmModel row : realm.rows(clazz)) {
            if ((condition == null || condition.test(row))
                    && (distinctField == null || seen.add(value(row, distinctField)))) {
                found.add((E) row);
            }
        }
        if (sortField != null) {
            found.sort(Comparator.comparing(row -> (Comparable<Object>) value(row, sortField),
                    Comparator.nullsFirst(Comparator.naturalOrder())));
        }
        return new RealmResults<>(found);
    }

    public E findFirst() {
        List<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }

    public long count() {
        return findAll().size();
    }

    private RealmQuery<E> add(String field, Predicate<Object> test) {
        Realm.field(clazz, field);
        Predicate<Object> next = row -> test.test(value(row, field));
        condition = condition == null ? next : or ? condition.or(next) : condition.and(next);
        or = false;
        return this;
    }

    private static Object value(Object row, String field) {
        return Realm.value(row, Realm.field(row.getClass(), field));
    }
}
