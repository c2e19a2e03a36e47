/*
 * Receives an operation's outcome: a result on success, an exception on failure.
 */
package com.mivevex.scstock.Database;

public interface ServiceCallback {
    void onSuccess(String message, Object response);
    void onFailure(String message, Exception ex);
}
