/*
 * Stand-in for SearchableSpinner (com.toptoche.searchablespinnerlibrary), which is not served: a
 * plain Spinner, usable from a layout, that opens no search dialog and so takes that dialog's title
 * and button text without keeping them.
 */
package com.toptoche.searchablespinnerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class SearchableSpinner extends Spinner {
    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
    }

    public void setPositiveButton(String text) {
    }
}
