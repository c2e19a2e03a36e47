/*
 * Contract for items that expose a display name, as Fundamental does.
 */
package com.mivevex.scstock.Models;

public interface FundamentalTechnicalInterface {
    public  String getName();
}
