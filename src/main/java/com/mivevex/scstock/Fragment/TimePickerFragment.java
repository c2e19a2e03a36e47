/*
 * Shows a time dialog that opens on the current hour and minute in 12-hour mode, and passes the
 * chosen time to a listener set through setCallback.
 */
package com.mivevex.scstock.Fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TimePicker;

import java.util.Calendar;

public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
    public TimePickerListener listener;

    /**
     * Forwards the time and closes the dialog only when a listener is set; without one, the picked
     * time is dropped and the dialog stays open.
     */
    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        if (listener != null) {
            listener.onTimePicked(hourOfDay, minute);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Calendar c = Calendar.getInstance();
        int hr = c.get(Calendar.HOUR_OF_DAY);
        int min = c.get(Calendar.MINUTE);
        return new TimePickerDialog(getActivity(), this, hr, min, false);

    }

    public interface TimePickerListener {
        void onTimePicked(int hr, int min);
    }

    public void setCallback(TimePickerListener listener) {
        this.listener = listener;
    }
}
