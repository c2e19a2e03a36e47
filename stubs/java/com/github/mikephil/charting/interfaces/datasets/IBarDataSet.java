/*
 * Stand-in for MPAndroidChart's IBarDataSet (com.github.mikephil.charting).
 */
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet {
}
