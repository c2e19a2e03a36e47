/*
 * Form model made of named tabs plus a joint flag and a submit counter; getTabWithKey finds a tab
 * by exact name match.
 */
package com.mivevex.scstock.Models;

import java.util.List;

public class AppForm {

    private boolean isJoint;
    private List<FormTab> tabs;

    private int submitCount;

    /**
     * Returns the first tab whose name equals key, or null when tabs or key is null, no tab name
     * matches, or the matching names are null.
     */
    public FormTab getTabWithKey(String key) {
        if (tabs != null && key != null) {
            for (FormTab tab : getTabs()) {
                if (tab.getName() != null && tab.getName().equals(key))
                    return tab;
            }
        }
        return null;
    }

    public boolean isJoint() {
        return isJoint;
    }

    public void setJoint(boolean joint) {
        isJoint = joint;
    }

    public List<FormTab> getTabs() {
        return tabs;
    }

    public void setTabs(List<FormTab> tabs) {
        this.tabs = tabs;
    }

    public int getSubmitCount() {
        return submitCount;
    }

    public void setSubmitCount(int submitCount) {
        this.submitCount = submitCount;
    }

}
