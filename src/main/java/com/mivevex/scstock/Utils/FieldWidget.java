/*
 * Builds Android form controls (spinner, date field, text field, label) for a FormField and sends
 * user edits back through one FieldUICallback. Each control keeps its FormField, either in the
 * view tag or in its listener, so the SpinnerListener and EditTextListener inner classes can
 * report which field changed. Spinner selections go to onItemSelect with the position, and text
 * edits go to onTextChanged with the new text. A date field opens a DatePickerFragment, writes the
 * result into its EditText, and that text change is reported through the same callback.
 */
package com.mivevex.scstock.Utils;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.mivevex.scstock.Fragment.DatePickerFragment;
import com.mivevex.scstock.Models.FieldType;
import com.mivevex.scstock.Models.FieldUICallback;
import com.mivevex.scstock.Models.FormField;
import com.mivevex.scstock.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

public class FieldWidget {

    /**
     * Every listener this widget creates shares this callback; when it is null, the listeners
     * report nothing.
     */
    private FieldUICallback callback;

    public FieldWidget(FieldUICallback callback) {
        this.callback = callback;
    }

    /**
     * The layout is inflated with no parent, so its root layout params are not applied; the caller
     * attaches the returned view.
     */
    private View inflateLayout(Context context, int layoutResId) {
        LayoutInflater li = LayoutInflater.from(context);
        return li.inflate(layoutResId, null);
    }

    private Spinner getSpinner(Context context) {
        return (Spinner) inflateLayout(context, R.layout.field_spinner);
    }

    private EditText getEditText(Context context) {
        return (EditText) inflateLayout(context, R.layout.field_edittext);
    }

    private TextView getTextView(Context context) {
        return (TextView) inflateLayout(context, R.layout.field_text_view);
    }

    private TextInputLayout getTextInputLayout(Context context) {
        return (TextInputLayout) inflateLayout(context, R.layout.field_edittext);
    }


    /**
     * The FormField goes into the spinner's tag before the listener is attached, because
     * SpinnerListener reads it back from the parent view. getIndexFromValue maps the field's
     * current value to the initial selection; when there is no value list, no adapter is set.
     */
    public View getSpinnerControl(Context context, FormField field) {

        Spinner spinner = getSpinner(context);

        List<String> values = field.getLovInString();
        if (values != null) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                    android.R.layout.simple_spinner_dropdown_item, values);
            spinner.setAdapter(adapter);
        }
        spinner.setTag(field);
        spinner.setSelection(field.getIndexFromValue(field.getValue()));
        spinner.setOnItemSelectedListener(new SpinnerListener());
        return spinner;
    }

    public View getDateControl(Context context, FormField field) {
        TextInputLayout layout = getTextInputLayout(context);
        EditText edittext = layout.findViewById(R.id.editText);
        edittext.setTag(field);
        if (field.getValue() != null)
            edittext.setText(field.getValue());
        layout.setHint(field.getKey());
        // One picker instance serves this control and is reused each time it opens. Its
        // DateCallback writes the picked date, formatted MM/dd/yyyy, into this EditText, which
        // fires EditTextListener, so the callback receives the date as a text change.
        final DatePickerFragment fragment = new DatePickerFragment();
        fragment.setCallbackWithDateFormat(new DateCallback(edittext), "MM/dd/yyyy");

        edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof Activity) {
                    fragment.show(((FragmentActivity) context).getSupportFragmentManager(),
                            field.getKey());
                }
            }
        });
        // A tap only gives focus to an unfocused EditText, so the picker also opens on focus gain;
        // the field key is used as the fragment tag.
        edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && context instanceof Activity) {
                    fragment.show(((FragmentActivity) context).getSupportFragmentManager(),
                            field.getKey());
                }
            }
        });
        // The stored value is set before this watcher is added, so loading it is not reported as a
        // change; getTextControl does the opposite order.
        edittext.addTextChangedListener(new EditTextListener(field));

        return layout;
    }


    public View getLabelControl(Context context, FormField field) {
        TextView view = getTextView(context);
        view.setText(field.getKey());
        return view;
    }

    public View getTextControl(Context context, FormField field) {
        TextInputLayout layout = getTextInputLayout(context);
        EditText editText = layout.findViewById(R.id.editText);
        // Number fields accept digits and a decimal point; every other type keeps the layout's
        // input type.
        if (field.getType() != null && field.getType() == FieldType.Number)
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.setTag(field);
        layout.setHint(field.getKey());
        editText.addTextChangedListener(new EditTextListener(field));

        // This runs after the watcher is attached, so a non-null initial value is reported to the
        // callback once as a text change.
        if (field.getValue() != null)
            editText.setText(field.getValue());
        return layout;
    }

    public class SpinnerListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The parent is the spinner built in getSpinnerControl, and its tag holds the
            // FormField.
            if (callback != null && parent != null) {
                FormField field = (FormField) parent.getTag();
                callback.onItemSelect(field, position);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Reports each change of one field's text to the callback, passing the full current text;
     * beforeTextChanged only logs.
     */
    public class EditTextListener implements TextWatcher {

        private EditText editText;

        public EditTextListener(EditText editText) {
            this.editText = editText;
        }

        private FormField field;

        public EditTextListener(FormField field) {
            this.field = field;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.d("before " + field.getKey() + "field value is " + field.getValue(), s.toString());
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (callback != null) {
                Log.d("after " + field.getKey() + "field value is " + field.getValue(), s.toString());

                if (!field.getKey().equals(""))
                    if (!field.getKey().equals(""))
                        if (!field.getKey().equals(""))
                            field.getKey().equals("");

                callback.onTextChanged(field, s.toString());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private class DateCallback implements DatePickerFragment.DatePickerListener {
        EditText editText;

        public DateCallback(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void onDatePicked(String dateString) {
            editText.setText(dateString);
        }
    }

}
