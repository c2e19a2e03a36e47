/*
 * Lets the user pick a stock from a searchable spinner of stocks loaded from Realm and opens its
 * snapshot. The spinner text comes from CommonHelper.getSpinnerList over the Realm stock list, and
 * the button maps the chosen entry back to a Stock through its symbol.
 */
package com.mivevex.scstock.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.mivevex.scstock.Activity.SnapshotActivity;
import com.mivevex.scstock.Database.RealmDataModel;
import com.mivevex.scstock.Models.Stock;
import com.mivevex.scstock.Models.Type;
import com.mivevex.scstock.R;
import com.mivevex.scstock.Utils.CommonHelper;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.List;

public class SearchStockFragment extends Fragment {

    private Button btnSeeSnapshot;
    private SearchableSpinner spinner;

    public SearchStockFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search_stock, container, false);
        btnSeeSnapshot = view.findViewById(R.id.btnSeeSnapshot);
        spinner = view.findViewById(R.id.spStock);
        // Sets the text of the button in the spinner's search dialog.
        spinner.setPositiveButton("Cancel");
        List<String> data = CommonHelper.getSpinnerList(RealmDataModel.getStockList(Type.Nothing));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.custom_spinner_item_layout,
                data);
        spinner.setAdapter(adapter);
        btnSeeSnapshot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position 0 counts as no selection and gets a toast instead, so the first entry
                // never opens a snapshot.
                if (spinner.getSelectedItemPosition() != 0) {
                    String data = (String) spinner.getSelectedItem();
                    // The symbol is the text before the first " - "; for example, "XYZ - rest"
                    // yields "XYZ", which is then looked up in Realm.
                    String[] split = data.split(" - ");
                    String key = split[0];
                    if (key != null) {
                        Stock stock = RealmDataModel.findByKey("symbol", key);
                        // A symbol with no stored Stock leaves the screen unchanged and shows no
                        // message.
                        if (stock != null) {
                            Intent intent = new Intent(getActivity(), SnapshotActivity.class);
                            // Only the symbol is passed, under "Key", not the Stock object itself.
                            intent.putExtra("Key", stock.getSymbol());
                            getActivity().startActivity(intent);
                        }
                    }

                } else {
                    Toast.makeText(getActivity(), "Please select an item to see snapshot", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }
}
