/*
 * Stand-in for MPAndroidChart's BarDataSet (com.github.mikephil.charting): a labelled series of
 * bars with its colours.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet implements IBarDataSet {
    private final String label;
    private List<BarEntry> values;
    private int[] colors;
    private boolean drawIcons = true;

    public BarDataSet(List<BarEntry> values, String label) {
        this.values = values;
        this.label = label;
    }

    public void setValues(List<BarEntry> values) {
        this.values = values;
    }

    public void setDrawIcons(boolean enabled) {
        drawIcons = enabled;
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    @Override
    public int getEntryCount() {
        return values.size();
    }
}
