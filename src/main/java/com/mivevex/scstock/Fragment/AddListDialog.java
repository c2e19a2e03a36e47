/*
 * Dialog that asks for a list name and passes it to an AddListCallback, together with today's date
 * formatted as dd/MMM/yyyy. The heading is "Create" unless the three-argument constructor supplies
 * another one. Both buttons always dismiss the dialog. An empty name is dropped without calling
 * the callback at all.
 */
package com.mivevex.scstock.Fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.mivevex.scstock.Models.AddListCallback;
import com.mivevex.scstock.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AddListDialog extends Dialog {
    String heading = "Create";
    private final AddListCallback callback;

    public AddListDialog(Context context, AddListCallback callback) {
        super(context);
        this.callback = callback;
    }

    public AddListDialog(Context context, AddListCallback callback, String heading) {
        super(context);
        this.callback = callback;
        this.heading = heading;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No Title
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //Give Layout to the dialog
        setContentView(R.layout.dialog_add_list_layout);

        //Initialize & Fetch Elements
        TextView tvHeading = findViewById(R.id.tvHeading);
        // These ids must exist in dialog_add_list_layout, or findViewById returns null and setting
        // the listeners below throws.
        TextView tvAdd = findViewById(R.id.tvAdd);
        TextView tvCancel = findViewById(R.id.tvCancel);
        final EditText etName = findViewById(R.id.etName);

        tvHeading.setText(heading);

        //Set Actions
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    // An empty name dismisses the dialog without calling either onAdd or onCancel,
                    // so the caller gets no notice.
                    if (etName.getText() != null && etName.getText().toString().length() > 0) {
                        // The pattern gives a two-digit day, a month abbreviation in the default
                        // locale and a four-digit year, separated by slashes.
                        String date = new SimpleDateFormat("dd/MMM/yyyy").format(new Date());
                        callback.onAdd(etName.getText().toString(), date);
                    }
                }
                dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    // onCancel is called only when a callback was supplied; the dialog is
                    // dismissed either way.
                    callback.onCancel();
                }
                dismiss();
            }
        });
    }
}
