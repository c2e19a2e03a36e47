/*
 * Three-value status: work is still loading, has completed, or has failed.
 */
package com.mivevex.scstock.Enum;

public enum State {
    loading,
    completed,
    error
}
