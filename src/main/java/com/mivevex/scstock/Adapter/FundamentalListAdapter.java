/*
 * Declares an adapter type with no fields or methods.
 */
package com.mivevex.scstock.Adapter;

public class FundamentalListAdapter {
}
