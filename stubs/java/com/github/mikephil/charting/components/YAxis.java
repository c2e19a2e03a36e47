/*
 * Stand-in for MPAndroidChart's YAxis (com.github.mikephil.charting): holds its lowest value.
 */
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {
    private float axisMinimum;

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }
}
