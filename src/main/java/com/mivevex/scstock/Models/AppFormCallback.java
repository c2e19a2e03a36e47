package com.mivevex.scstock.Models;

/**
 * Reports a changed field's tab key, field key and new value.
 */
public interface AppFormCallback {
    public void onFieldChanged(String tabKey, String fieldKey, String value);
}
