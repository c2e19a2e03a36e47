/*
 * Describes one form field: key, current value, input type, display label and dropdown options.
 * Constructors taking a key but no value copy the key into the label, those taking a value leave
 * the label null, and the key-only and key-value constructors default the type to Text.
 */
package com.mivevex.scstock.Models;

import java.util.ArrayList;
import java.util.List;

public class FormField {

    private String key;
    private String value;
    private FieldType type;
    private List<Lov> lovList;
    private String label;

    public FormField() {
    }

    public FormField(String key, FieldType fieldType, List<Lov> lovList) {
        this.key = key;
        this.type = fieldType;
        this.lovList = lovList;
    }

    public FormField(String key) {
        this.key = key;
        this.label = key;
        type = FieldType.Text;
    }

    public FormField(String key, String value) {
        this.key = key;
        this.value = value;
        type = FieldType.Text;
    }

    public FormField(String key, FieldType type) {
        this.key = key;
        this.label = key;
        this.type = type;
    }

    public FormField(String key, String value, FieldType type) {
        this.key = key;
        this.value = value;
        this.type = type;
    }

    /**
     * Returns the position of the first option whose value equals value, or 0 when value is null
     * or nothing matches, so an unmatched value selects the first entry; a non-null value needs a
     * non-null lovList.
     */
    public int getIndexFromValue(String value) {
        if (value != null) {
            for (int i = 0; i < getLovList().size(); i++) {
                if (getLovList().get(i).getValue().equals(value))
                    return i;
            }
        }
        return 0;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public FieldType getType() {
        return type;
    }

    public void setType(FieldType type) {
        this.type = type;
    }

    public List<Lov> getLovList() {
        return lovList;
    }

    public void setLovList(List<Lov> lovList) {
        this.lovList = lovList;
    }

    /**
     * Copies option values in list order; returns null, not an empty list, when lovList is null.
     */
    public List<String> getLovInString() {
        if (lovList != null) {
            List<String> list = new ArrayList<>();
            for (Lov lov : lovList) {
                list.add(lov.getValue());
            }

            return list;
        }
        return null;
    }
}
