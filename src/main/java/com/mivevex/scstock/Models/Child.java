/*
 * Overrides Parent.check so that it writes the debug log message "child" under the tag "check".
 */
package com.mivevex.scstock.Models;

import android.util.Log;

public class Child extends Parent{
    @Override
    public void check() {
        Log.d("check","child");
    }
}
