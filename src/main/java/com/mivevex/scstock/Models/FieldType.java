/*
 * Kinds of form field input: text, date, label, number or dropdown.
 */
package com.mivevex.scstock.Models;

public enum FieldType {
    Text, Date, Label, Number, Dropdown
}
