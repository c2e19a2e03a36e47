/*
 * Stand-in for SearchableSpinner (com.toptoche.searchablespinnerlibrary), which is not served: a
 * plain Spinner, usable from a layout, that keeps the title and button text of the search dialog
 * the real one opens.
 */
package com.toptoche.searchablespinnerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class SearchableSpinner extends Spinner {
    private String title;
    private String positiveButton;

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPositiveButton(String text) {
        positiveButton = text;
    }
}
