/*
 * Base class whose check method logs a fixed error-level message.
 */
package com.mivevex.scstock.Models;

import android.util.Log;

public class Parent {

public void check(){
    Log.e("check","parent");
}
}
