/*
 * Stand-in for MPAndroidChart's BarEntry (com.github.mikephil.charting): one bar, which a chart that
 * draws nothing has no use for.
 */
package com.github.mikephil.charting.data;

public class BarEntry {
    public BarEntry(float x, float y) {
    }
}
