/*
 * Stand-in for MPAndroidChart's BarDataSet (com.github.mikephil.charting): a series of bars, whose
 * values, label, colours and icons a chart that draws nothing has no use for.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet implements IBarDataSet {
    public BarDataSet(List<BarEntry> values, String label) {
    }

    public void setValues(List<BarEntry> values) {
    }

    public void setDrawIcons(boolean enabled) {
    }

    public void setColors(int... colors) {
    }
}
