/*
 * Wraps a list of announcement rows; the list stays null until setList is called.
 */
package com.mivevex.scstock.Models;

import java.util.List;

public class AnnouncementList {
    private List<AnnouncementDetail> list;

    public List<AnnouncementDetail> getList() {
        return list;
    }

    public void setList(List<AnnouncementDetail> list) {
        this.list = list;
    }
}
