/*
 * Wraps one heading and its list of SnapshotItem rows as a parent group for the expandable
 * RecyclerView library, which reads the rows through getChildList.
 */
package com.mivevex.scstock.Models;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.List;

public class SnapshotHeader implements Parent<SnapshotItem> {
    List<SnapshotItem> snapshotItemList;
    private String heading;

    public SnapshotHeader(List<SnapshotItem> snapshotItemList, String heading) {
        this.snapshotItemList = snapshotItemList;
        this.heading = heading;
    }
    /**
     * Leaves both fields null, so getChildList returns null until setSnapshotItemList is called.
     */
    public SnapshotHeader() {
    }

    public List<SnapshotItem> getSnapshotItemList() {
        return snapshotItemList;
    }

    public void setSnapshotItemList(List<SnapshotItem> snapshotItemList) {
        this.snapshotItemList = snapshotItemList;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    @Override
    public List<SnapshotItem> getChildList() {
        return snapshotItemList;
    }

    /**
     * Returning true makes every group start opened.
     */
    @Override
    public boolean isInitiallyExpanded() {
        return true;
    }

}
