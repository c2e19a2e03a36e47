/*
 * Shows screens on a bare AppCompatActivity and checks what each does when used: the stock picker
 * that opens a snapshot, the add-stock dialog and its callback, the graph's chart and the time
 * picker. host() adds a fragment to the activity's content view and runs pending work, so the
 * fragment's views can be read as soon as it returns.
 */
package com.mivevex.scstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.mivevex.scstock.Activity.SnapshotActivity;
import com.mivevex.scstock.Fragment.AddStockDialogFragment;
import com.mivevex.scstock.Fragment.GraphFragment;
import com.mivevex.scstock.Fragment.SearchStockFragment;
import com.mivevex.scstock.Fragment.TimePickerFragment;
import com.mivevex.scstock.Models.AddListCallback;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Screens of the app that no screen opens yet, each shown as a host would show it.
 */
public class HostedScreensTest extends AppTest {

    /**
     * commitNow adds the fragment at once, so getView() is non-null when host returns; idle() then
     * runs whatever the fragment posted.
     */
    private AppCompatActivity host(Fragment fragment) {
        AppCompatActivity host = open(AppCompatActivity.class, null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "shown").commitNow();
        idle();
        return host;
    }

    @Test
    public void searchStockOpensTheSnapshotOfTheChosenStock() {
        startHome();
        SearchStockFragment search = new SearchStockFragment();
        host(search);
        Spinner stocks = search.getView().findViewById(R.id.spStock);
        // Position 0 is a prompt, not a stock, so pressing the button there only shows a toast.
        assertEquals("Please Select Stock", stocks.getSelectedItem());
        search.getView().findViewById(R.id.btnSeeSnapshot).performClick();
        assertEquals("Please select an item to see snapshot", ShadowToast.getTextOfLatestToast());

        // Entries read symbol, " - ", then the name, while only the symbol goes into the Key
        // extra.
        assertEquals("NRBK - Northern Ridge Bank Limited", stocks.getItemAtPosition(8));
        stocks.setSelection(8);
        search.getView().findViewById(R.id.btnSeeSnapshot).performClick();
        assertEquals("NRBK", started(SnapshotActivity.class).getStringExtra("Key"));
    }

    @Test
    public void addStockDialogHandsTheChosenSymbolToItsCallback() {
        startHome();
        AppCompatActivity host = open(AppCompatActivity.class, null);
        List<String> added = new ArrayList<>();
        // The callback records listName on add and "cancel" on cancel, so an empty list means
        // neither ran.
        AddListCallback callback = new AddListCallback() {
            @Override
            public void onAdd(String listName, String description) {
                added.add(listName);
            }

            @Override
            public void onCancel() {
                added.add("cancel");
            }
        };
        AddStockDialogFragment dialog = new AddStockDialogFragment(host, callback);
        dialog.show();
        // Pressing add with nothing chosen closes the dialog and calls neither method.
        dialog.findViewById(R.id.tvAdd).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(added.isEmpty());

        dialog = new AddStockDialogFragment(host, callback);
        dialog.show();
        ((Spinner) dialog.findViewById(R.id.spStock)).setSelection(3);
        dialog.findViewById(R.id.tvAdd).performClick();
        // Choosing position 3 passes CTBK as the list name.
        assertEquals("[CTBK]", added.toString());
    }

    @Test
    public void graphGivesItsChartOneBarDataSet() {
        GraphFragment graph = new GraphFragment();
        host(graph);
        // The fragment's view is a FrameLayout that holds the chart as its first child.
        BarChart chart = (BarChart) ((FrameLayout) graph.getView()).getChildAt(0);
        assertEquals(1, chart.getData().getDataSetCount());
        assertTrue(chart.getData().getDataSetByIndex(0) instanceof BarDataSet);
    }

    @Test
    public void timePickerPassesTheSetTimeToItsListener() {
        TimePickerFragment picker = new TimePickerFragment();
        List<String> picked = new ArrayList<>();
        picker.setCallback((hour, minute) -> picked.add(hour + ":" + minute));
        AppCompatActivity host = open(AppCompatActivity.class, null);
        // show takes the activity's platform FragmentManager, so the picker is a platform dialog
        // fragment.
        picker.show(host.getFragmentManager(), "time");
        idle();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The set 14:30 must reach the callback as hour and minute after OK, and the picker must
        // then be removed.
        dialog.updateTime(14, 30);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("[14:30]", picked.toString());
        assertFalse(picker.isAdded());
    }
}
