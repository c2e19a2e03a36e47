/*
 * Stand-in for MPAndroidChart's BarData (com.github.mikephil.charting): the data sets of a bar
 * chart.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * Its setters and notifyDataChanged do nothing here, unlike MPAndroidChart's BarData.
 */
public class BarData {
    private final List<IBarDataSet> dataSets;

    public BarData(List<IBarDataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public IBarDataSet getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    public void notifyDataChanged() {
    }

    public void setValueTextSize(float size) {
    }

    public void setBarWidth(float width) {
    }
}
