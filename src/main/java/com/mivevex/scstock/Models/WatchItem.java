/*
 * Stores a named watch list in Realm, keyed by name. Membership is kept as RealmString symbols in
 * stockIds. addToStockIds refuses null and symbols already present, removeStockId drops the first
 * match, and getItemCount counts stockIds rather than itemList. Any id passed through setId is
 * upper-cased.
 */
package com.mivevex.scstock.Models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WatchItem extends RealmObject implements CustomList {

    /**
     * The (name, createdDate) constructor sets this field to the current milliseconds plus the
     * upper-cased name, e.g. 123 and "Tech" give "123TECH"; setName replaces it with the
     * upper-cased name alone.
     */
    private String id;
    /**
     * Primary key, so no two stored watch lists can share a name.
     */
    @PrimaryKey
    private String name;
    private String createdDate;
    private RealmList<Stock> itemList;
    private RealmList<RealmString> stockIds;

    public RealmList<RealmString> getStockIds() {
        if (stockIds == null) {
            stockIds = new RealmList<>();
        }
        return stockIds;
    }

    /**
     * The argument is never read and only separates this overload. It returns a new list of the
     * plain strings, which is empty when stockIds is null, and it does not create stockIds.
     */
    public List<String> getStockIds(Object type) {
        List<String> temp = new ArrayList<>();
        if (stockIds != null) {
            for (RealmString realmString : stockIds) {
                temp.add(realmString.getString());
            }
        }
        return temp;
    }

    /**
     * Returns true only when the symbol was appended; adding "ABC" twice gives true, then false.
     */
    public boolean addToStockIds(String symbol) {
        if (symbol != null && !isStockExist(symbol)) {
            RealmString realmString = new RealmString(symbol);
            getStockIds().add(realmString);
            return true;
        }
        return false;
    }

    private boolean isStockExist(String symbol) {
        for (RealmString realmString : getStockIds()) {
            if (realmString.getString() != null && realmString.getString().equals(symbol)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stops after the first match, which is normally the only one because addToStockIds keeps
     * symbols unique. A null symbol does nothing.
     */
    public void removeStockId(String symbol) {
        if (symbol != null) {
            Iterator<RealmString> iterator = getStockIds().iterator();
            while (iterator.hasNext()) {
                if (symbol.equals(iterator.next().getString())) {
                    iterator.remove();
                    return;
                }
            }
        }
    }

    public void setStockIds(RealmList<RealmString> stockIds) {
        this.stockIds = stockIds;
    }


    /**
     * Unlike setId, the four- and three-argument constructors assign id without upper-casing it.
     */
    public WatchItem(String id, String name, String createdDate, RealmList<Stock> itemList) {
        this.id = id;
        this.name = name;
        this.createdDate = createdDate;
        this.itemList = itemList;
    }

    public WatchItem(String id, String name, String createdDate) {
        this.id = id;
        this.name = name;
        this.createdDate = createdDate;
    }

    public WatchItem(String name, String createdDate) {
        this.createdDate = createdDate;
        this.name = name;
        setId(System.currentTimeMillis() + name);
    }

    public WatchItem() {
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * Throws NullPointerException for a null id, and the upper-casing uses the default locale.
     */
    public void setId(String id) {
        this.id = id.toUpperCase();
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        setId(name);
    }

    @Override
    public String getCreatedDate() {
        return createdDate;
    }

    @Override
    public int getItemCount() {
        return stockIds != null ? stockIds.size() : 0;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public RealmList<Stock> getItemList() {
        return itemList;
    }

    public void setItemList(RealmList<Stock> itemList) {
        this.itemList = itemList;
    }
}
