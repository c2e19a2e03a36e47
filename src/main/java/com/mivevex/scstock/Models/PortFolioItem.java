/*
 * Realm-stored portfolio that holds a list of PortFolioListItem entries and exposes its id, name,
 * created date and entry count through CustomList. The entry list is created only on the first
 * add, so a new portfolio has no list and a count of zero.
 */
package com.mivevex.scstock.Models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class PortFolioItem extends RealmObject implements CustomList {

    /**
     * The name, not the id, is the primary key, so stored portfolios are told apart by name.
     */
    @PrimaryKey private String name ;
    private String id ;
    private String createdDate ;

    private RealmList<PortFolioListItem> itemList ;

    public PortFolioItem(String id, String name, String createdDate) {
        this.id = id ;
        this.name = name ;
        this.createdDate = createdDate ;
    }

    public PortFolioItem(String name , String createdDate) {

        this.name = name ;
        this.createdDate = createdDate ;
        // The id is the current time in milliseconds followed by the name, e.g. 1700 and "Tech"
        // give "1700Tech".
        this.id = System.currentTimeMillis() + name ;
    }

    /**
     * Realm needs a public no-argument constructor to build objects it loads.
     */
    public PortFolioItem() {
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getCreatedDate() {
        return createdDate;
    }

    @Override
    public int getItemCount() {
        // itemList stays null until an item is added or a list is set.
        if (itemList != null) {
            return itemList.size() ;
        }
        else {
            return 0 ;
        }
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public RealmList<PortFolioListItem> getItemList() {
        return itemList;
    }

    public void addPortFolioListItem(PortFolioListItem portFolioListItem) {
        // Creates the list lazily on the first add.
        if (itemList == null) {
            itemList = new RealmList<>() ;
        }
        itemList.add(portFolioListItem) ;
    }

    public void setItemList(RealmList<PortFolioListItem> itemList) {
        this.itemList = itemList;
    }
}
