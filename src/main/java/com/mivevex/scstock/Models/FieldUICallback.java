/*
 * Callback for a form field's dropdown selection position or changed text.
 */
package com.mivevex.scstock.Models;

public interface FieldUICallback {
    void onItemSelect(FormField formField,int position);
    void onTextChanged(FormField formField,String text);

}
