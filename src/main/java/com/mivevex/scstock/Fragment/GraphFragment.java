/*
 * Builds a bar chart in code, fills it with randomly generated values and adds it to the inflated
 * layout's root. init creates the chart, attaches a marker view and turns off zooming and some
 * drawing extras. It then loads data through setData, sets up the axes and adds the chart to the
 * view. setData either gives new values to the chart's existing first data set or builds a new
 * one.
 */
package com.mivevex.scstock.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.mivevex.scstock.R;
import com.mivevex.scstock.Utils.MyMarkerView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;

public class GraphFragment extends Fragment {

    private BarChart mChart;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_graph,container,false);
        init(view);
        return view;
    }

    /**
     * The inflated root must be a FrameLayout, because init ends by casting it to one to add the
     * chart; any other root type throws ClassCastException.
     */
    void init(View view)
    {
        // The chart is created in code rather than taken from the layout, so its only link to the
        // screen is the addView at the end of init.
        mChart = new BarChart(getActivity());

        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.marker_layout);
        mv.setChartView(mChart); // For bounds control
        mChart.setMarker(mv); // Set the marker to the chart

        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);
        // The chart has no data yet at this point, so setData takes its else branch and builds a
        // new data set.
        setData(10, 100);
        mChart.getLegend();

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        mChart.getAxisRight().setEnabled(false);
        mChart.getXAxis().setEnabled(false);
        ((FrameLayout)view).addView(mChart);
    }

    private void setData(int count, float range) {

        ArrayList<BarEntry> values = new ArrayList<>();

        // i runs from 1 to count+1, so count 10 yields 11 bars at x positions 1 through 11.
        for (int i = 1; i < count+1+1; i++) {
            // Each value lies in [0, range+1); with range 100 that is from 0 up to but not
            // including 101.
            float val = (float) (Math.random() * (range + 1));
            if (Math.random() * 100 < 25) {
                values.add(new BarEntry(i, val));
            } else {
                values.add(new BarEntry(i, val));
            }
        }

        BarDataSet set1;

        // On a later call the first existing data set gets the new values, and both the data and
        // the chart are told of the change so the chart recomputes before redrawing.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet)mChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            set1 = new BarDataSet(values, "The year 2017");

            set1.setDrawIcons(false);

            set1.setColors(ColorTemplate.MATERIAL_COLORS);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            // A bar width of 0.9 on an x spacing of 1 leaves a small gap between neighbouring
            // bars.
            data.setBarWidth(0.9f);

            mChart.setData(data);
        }
    }

}
