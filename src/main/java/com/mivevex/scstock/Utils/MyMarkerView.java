package com.mivevex.scstock.Utils;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;

/**
 * The marker GraphFragment's chart shows over a picked bar.
 */
public class MyMarkerView extends MarkerView {
    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }
}
