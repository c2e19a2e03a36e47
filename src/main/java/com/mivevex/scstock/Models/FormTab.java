package com.mivevex.scstock.Models;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the account form with its fields in display order.
 */
public class FormTab {
    private String name;
    private List<FormField> fields;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<FormField> getFields() {
        return fields;
    }

    public void addToFields(FormField field) {
        if (fields == null)
            fields = new ArrayList<>();
        fields.add(field);
    }

    /**
     * Returns the first field with this key that holds a value. Label fields are skipped, since a
     * label can share its key with the dropdown below it (Occupation). Null when nothing matches.
     */
    public FormField getFieldWithKey(String key) {
        if (fields != null && key != null) {
            for (FormField field : fields) {
                if (key.equals(field.getKey()) && field.getType() != FieldType.Label)
                    return field;
            }
        }
        return null;
    }
}
