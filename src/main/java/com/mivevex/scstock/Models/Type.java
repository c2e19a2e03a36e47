/*
 * Six named constants with no fields or behaviour of their own.
 */
package com.mivevex.scstock.Models;

public enum Type {
    WatchList, PortFolio, All, Group, Nothing, LiveMarket;
}
