/*
 * Three header kinds: main screen, market detail screen, and none.
 */
package com.mivevex.scstock;

public enum HeaderEnum {
    MainScreen,
    MarketDetailScreen,
    Nothing
}
