/*
 * Reports the result of a sync: a success flag, or a network failure.
 */
package com.mivevex.scstock.Database;

public interface SyncCallback {
    void onSynced(boolean success);
    void onNetworkFail();
}
