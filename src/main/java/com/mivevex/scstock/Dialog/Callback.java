/*
 * Single-method callback that passes an untyped result object back to its caller.
 */
package com.mivevex.scstock.Dialog;

public interface Callback {
    void onCallback(Object object);
}
