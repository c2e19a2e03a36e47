package com.mivevex.scstock.Models;

/**
 * One row of a snapshot section: a field name, an optional description such as the period, and
 * the value. General rows hold only a value.
 */
public class SnapshotItem {
    private String heading;
    private String fieldName;
    private String disc;
    private String value;

    public SnapshotItem(String value) {
        this.value = value;
    }

    public SnapshotItem(String heading, String fieldName, String value) {
        this.heading = heading;
        this.fieldName = fieldName;
        this.value = value;
    }

    public SnapshotItem(String heading, String fieldName, String disc, String value) {
        this.heading = heading;
        this.fieldName = fieldName;
        this.disc = disc;
        this.value = value;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getDisc() {
        return disc;
    }

    public String getValue() {
        return value;
    }
}
