/*
 * Searches the locally stored stocks in a dialog and hands the chosen symbol to whichever screen
 * asked for it. onCreateView finds the views, builds a SearchAdapter over stocks and sectors from
 * Realm, then attaches the clear button and the text listener that filter it. The adapter reports
 * a choice through onAdd, which closes the dialog and routes the symbol according to the Type read
 * from the "Key" argument.
 */
package com.mivevex.scstock.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivevex.scstock.Adapter.SearchAdapter;
import com.mivevex.scstock.Database.RealmDataModel;
import com.mivevex.scstock.Models.AddListCallback;
import com.mivevex.scstock.Models.Sector;
import com.mivevex.scstock.Models.Stock;
import com.mivevex.scstock.Models.Type;
import com.mivevex.scstock.R;

import java.util.List;

public class SearchFragment extends DialogFragment implements AddListCallback {
    EditText etSearch;
    ImageView ivClear, ivBack;
    private RecyclerView recView;
    SearchAdapter adapter;
    /**
     * Defaults to Type.Nothing when no arguments are given. With Nothing, onAdd closes the dialog
     * without forwarding the symbol.
     */
    Type type = Type.Nothing;
    /**
     * Used only for Type.LiveMarket. Set it with setAddListCallback before a stock is chosen, or
     * nothing receives the choice.
     */
    private AddListCallback addListCallback;

    public SearchFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        init(view);
        // loadData needs recView from init, and the listeners come last so the adapter exists
        // before any text change reaches it.
        loadData();
        setListeners();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void toggleKeyboard() {
        // Shows the soft keyboard if it is hidden, or hides it if it is showing, using the
        // forced-show and implicit-only-hide flags.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

    }

    private void setListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text gives an empty string, for which onTextChanged restores the
                // full list; clearFilter here does the same.
                etSearch.setText("");
                if (adapter != null) {
                    adapter.clearFilter();
                }
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Non-empty text filters the list; empty text shows all stocks again.
                if (charSequence != null && charSequence.length() > 0)
                    searchStock(charSequence.toString());
                else if (adapter != null)
                    adapter.clearFilter();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    public void setAddListCallback(AddListCallback addListCallback) {
        this.addListCallback = addListCallback;
    }

    private void searchStock(String text) {
        // Empty text is ignored here; onTextChanged handles that case by clearing the filter
        // instead.
        if (text != null && text.length() > 0) adapter.filter(text);
    }

    private void loadData() {
        List<Sector> sectors = RealmDataModel.getAllSector();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A bundle without a Serializable "Key" leaves type null, which onAdd checks before
            // routing.
            type = (Type) bundle.getSerializable("Key");
        }
        List<Stock> list = type == Type.PortFolio ? RealmDataModel.getStockList(Type.Nothing) : RealmDataModel.getStockList(Type.Nothing);
        // This fragment is passed as the adapter's AddListCallback, which is how picks reach onAdd
        // below.
        adapter = new SearchAdapter(getActivity(), this, list, sectors, type);
        recView.setAdapter(adapter);
    }

    private void init(View view) {
        etSearch = view.findViewById(R.id.etSearch);
        ivClear = view.findViewById(R.id.ivClear);
        ivBack = view.findViewById(R.id.ivBack);
        recView = view.findViewById(R.id.recView);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recView.setLayoutManager(llm);
    }

    @Override
    public void onAdd(String symbol, String addedTime) {
        // getDialog() is null unless the fragment is shown as a dialog, so this requires show()
        // rather than embedding the fragment.
        getDialog().dismiss();
        if (type != null) {
            switch (type) {
                // WatchList goes to the host activity, PortFolio to the parent fragment and
                // LiveMarket to the stored callback. Each receiver must implement AddListCallback
                // or be set; otherwise nothing receives the symbol.
                case WatchList:
                    if (getActivity() instanceof AddListCallback)
                        ((AddListCallback) getActivity()).onAdd(symbol, addedTime);
                    break;
                case PortFolio:
                    if (getParentFragment() instanceof AddListCallback)
                        ((AddListCallback) getParentFragment()).onAdd(symbol, addedTime);
                    break;
                case LiveMarket:
                    if (addListCallback != null)
                        addListCallback.onAdd(symbol, addedTime);
                    break;
            }
        }
    }

    @Override
    public void onCancel() {

    }
}
