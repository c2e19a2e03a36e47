/*
 * Stand-in for MPAndroidChart's ComponentBase (com.github.mikephil.charting): a chart part that
 * can be switched off; a chart that draws nothing has nothing to hide.
 */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    public void setEnabled(boolean enabled) {
    }
}
