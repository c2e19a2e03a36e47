/*
 * Stand-in for MPAndroidChart's YAxis (com.github.mikephil.charting).
 */
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {
    public void setAxisMinimum(float min) {
    }
}
