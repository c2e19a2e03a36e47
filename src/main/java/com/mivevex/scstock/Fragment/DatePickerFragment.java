/*
 * Date picker dialog that opens on today's date. It hands the chosen date to a DatePickerListener
 * as a string formatted with dateFormat, which is "dd-MMM-yyyy" unless setCallbackWithDateFormat
 * replaces it. The listener must be set before the user confirms a date; with none set, the choice
 * is discarded.
 */
package com.mivevex.scstock.Fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public DatePickerListener listener;
    private String dateFormat = "dd-MMM-yyyy";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar months are zero-based, the same convention DatePickerDialog expects.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Create a new instance of DatePickerDialog and return it
        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    public void setCallback(DatePickerListener listener) {
        this.listener = listener;
    }

    public void setCallbackWithDateFormat(DatePickerListener listener, String dateFormat) {
        this.listener = listener;
        this.dateFormat = dateFormat;
    }

    public interface DatePickerListener {
        void onDatePicked(String date);
    }

    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The deprecated Date constructor takes the year minus 1900 and the zero-based month as
        // the picker gives it, so a picked year Y becomes Y - 1900.
        @SuppressWarnings("deprecation") Date date = new Date(year - 1900, month, day);
        // The month abbreviation follows the default locale.
        SimpleDateFormat format = new SimpleDateFormat(dateFormat);
        if (listener != null) {
            Log.d("date", format.format(date));
            listener.onDatePicked(format.format(date));
        }
    }
}
