package com.mivevex.scstock.Models;

/**
 * Reports a changed field's key and new value, plus a further key.
 */
public interface AppFormCallback {
    public void onFieldChanged(String fieldKey, String fieldValue, String key);
}
