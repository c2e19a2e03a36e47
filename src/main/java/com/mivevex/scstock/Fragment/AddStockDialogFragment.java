/*
 * Dialog that lets the user pick a stock from a searchable spinner and reports the chosen symbol
 * through AddListCallback. The spinner is filled from RealmDataModel.getStockList(Type.Nothing),
 * turned into labels by CommonHelper.getSpinnerList. The one-argument constructor requires the
 * context itself to implement AddListCallback. When Add is pressed, the label is cut at the first
 * " - " and the part before it is passed on with an empty date.
 */
package com.mivevex.scstock.Fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mivevex.scstock.Database.RealmDataModel;
import com.mivevex.scstock.Models.AddListCallback;
import com.mivevex.scstock.Models.Stock;
import com.mivevex.scstock.Models.Type;
import com.mivevex.scstock.R;
import com.mivevex.scstock.Utils.CommonHelper;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.List;

public class AddStockDialogFragment extends Dialog {
    private final AddListCallback callback;

    List<Stock> list;

    public AddStockDialogFragment(Context context, AddListCallback callback) {
        super(context);
        this.callback = callback;
    }

    public AddStockDialogFragment(Context context) {
        super(context);
        // Throws ClassCastException if the context does not implement AddListCallback.
        this.callback = (AddListCallback) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No Title
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //Give Layout to the dialog
        setContentView(R.layout.fragment_add_stock_dialog);

        //Initialize & Fetch Elements

        TextView tvAdd = findViewById(R.id.tvAdd);
        TextView tvCancel = findViewById(R.id.tvCancel);
        // The field is declared at the end of the class and assigned here in onCreate, before the
        // click handlers that read it.
        spinner = findViewById(R.id.spStock);

        spinner.setTitle("Please Select");
        spinner.setPositiveButton("Cancel");
        // The stock list is reloaded from Realm each time the dialog is created.
        list = RealmDataModel.getStockList(Type.Nothing);
        List<String> stringList = CommonHelper.getSpinnerList(list);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_spinner_dropdown_item, stringList);
        spinner.setAdapter(adapter);

        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position 0 is excluded, so choosing it reports nothing; the dialog is dismissed
                // either way.
                if (callback != null && spinner.getSelectedItemPosition() != 0) {
                    String item = (String) spinner.getSelectedItem();
                    // Example: the label "ABC - Some Name" gives "ABC"; a label without " - " is
                    // passed whole.
                    String[] split = item.split(" - ");
                    item = split[0];
                    // Stocks are reported with an empty date, unlike the formatted date sent by
                    // AddListDialog.
                    String date = "";
                    callback.onAdd(item, date);
                }
                dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onCancel();
                }
                dismiss();
            }
        });
    }

    /**
     * Set in onCreate and read by the Add handler for the selected position and label.
     */
    private SearchableSpinner spinner;
}
