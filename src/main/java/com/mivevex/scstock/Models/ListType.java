/*
 * Marks a list as Single, Group or Nothing.
 */
package com.mivevex.scstock.Models;

public enum ListType {
    Single, Group, Nothing
}
