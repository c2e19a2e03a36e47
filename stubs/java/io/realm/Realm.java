/*
 * Stand-in for Realm's Java database (io.realm), whose AAR needs an Android native library and
 * Realm's Gradle transformer. It keeps every stored object in memory, one table per model class,
 * and Realm.init starts it empty. Objects go in and come out as deep copies, so an object the app
 * holds never changes a stored row. A write transaction holds a lock that other threads wait for,
 * and every read or write of the tables is synchronized, because the app's timers use the store
 * from their own threads.
 */
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

public class Realm {
    private static final Realm store = new Realm();
    private final Map<Class<?>, List<RealmModel>> tables = new HashMap<>();
    private final ReentrantLock writeLock = new ReentrantLock();

    public static void init(Context context) {
        synchronized (store) {
            store.tables.clear();
        }
    }

    /**
     * The one in-memory store serves every configuration.
     */
    public static void setDefaultConfiguration(RealmConfiguration configuration) {
    }

    public static Realm getDefaultInstance() {
        return store;
    }

    public void beginTransaction() {
        writeLock.lock();
    }

    public void commitTransaction() {
        writeLock.unlock();
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Stores a copy, replacing the row with the same @PrimaryKey value; an object of a class
     * without a primary key is added as a new row.
     */
    public synchronized <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        E row = copy(object);
        ((RealmObject) row).realm = this;
        List<RealmModel> table = table(object.getClass());
        Field key = primaryKey(object.getClass());
        if (key != null) {
            for (int i = 0; i < table.size(); i++) {
                if (Objects.equals(value(table.get(i), key), value(object, key))) {
                    table.set(i, row);
                    return row;
                }
            }
        }
        table.add(row);
        return row;
    }

    public synchronized <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> rows = new ArrayList<>();
        for (E object : objects) {
            rows.add(copyToRealmOrUpdate(object));
        }
        return rows;
    }

    public synchronized <E extends RealmModel> E copyFromRealm(E row) {
        if (row == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        return copy(row);
    }

    public synchronized <E extends RealmModel> List<E> copyFromRealm(Iterable<E> rows) {
        List<E> copies = new ArrayList<>();
        for (E row : rows) {
            copies.add(copyFromRealm(row));
        }
        return copies;
    }

    public synchronized void delete(Class<? extends RealmModel> clazz) {
        table(clazz).clear();
    }

    synchronized void remove(RealmModel row) {
        table(row.getClass()).removeIf(stored -> stored == row);
    }

    synchronized List<RealmModel> rows(Class<?> clazz) {
        return new ArrayList<>(table(clazz));
    }

    private List<RealmModel> table(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, k -> new ArrayList<>());
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> k = clazz; k != RealmObject.class; k = k.getSuperclass()) {
            for (Field field : k.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    return field;
                }
            }
        }
        return null;
    }

    /**
     * The field of that name in the object's class or a superclass, as queries name them.
     */
    static Field field(Class<?> clazz, String name) {
        for (Class<?> k = clazz; k != RealmObject.class; k = k.getSuperclass()) {
            try {
                return k.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "'");
    }

    static Object value(Object object, Field field) {
        try {
            field.setAccessible(true);
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A deep copy of a model object: its fields, the model objects it holds and the items of its
     * RealmLists. Strings, numbers and booleans are shared, as they don't change.
     */
    @SuppressWarnings("unchecked")
    private static <T> T copy(T object) {
        if (!(object instanceof RealmObject)) {
            return object;
        }
        try {
            Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            T copy = (T) constructor.newInstance();
            for (Class<?> k = object.getClass(); k != RealmObject.class; k = k.getSuperclass()) {
                for (Field field : k.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    Object value = value(object, field);
                    if (value instanceof RealmList) {
                        RealmList<Object> list = new RealmList<>();
                        for (Object item : (RealmList<?>) value) {
                            list.add(copy(item));
                        }
                        value = list;
                    } else {
                        value = copy(value);
                    }
                    field.set(copy, value);
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
