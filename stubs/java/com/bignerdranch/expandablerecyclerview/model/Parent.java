/*
 * Stand-in for expandablerecyclerview's Parent (com.bignerdranch.expandablerecyclerview), which is
 * served only for the old support library: a group row with its children.
 */
package com.bignerdranch.expandablerecyclerview.model;

import java.util.List;

public interface Parent<C> {
    List<C> getChildList();

    boolean isInitiallyExpanded();
}
