/*
 * Callback told the index of a list entry being removed.
 */
package com.mivevex.scstock.Models;

public interface RemoveCallback {
    public void onRemove(int index) ;
}
