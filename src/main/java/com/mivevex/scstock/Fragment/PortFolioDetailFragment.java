/*
 * Shows a read-only list of portfolio transactions that arrives as a JSON string in the fragment
 * arguments. onCreateView finds and sets up the RecyclerView, parses the JSON with the shared Gson
 * instance from CommonHelper, and hands the resulting list to PortfolioDetailAdapter.
 */
package com.mivevex.scstock.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivevex.scstock.Adapter.PortfolioDetailAdapter;
import com.mivevex.scstock.Models.PortfolioTransactionItem;
import com.mivevex.scstock.R;
import com.mivevex.scstock.Utils.CommonHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class PortFolioDetailFragment extends Fragment {
    RecyclerView recView;
    List<PortfolioTransactionItem> list;
    PortfolioDetailAdapter adapter;

    public PortFolioDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_port_folio_detail, container, false);
        // init must run before loadData, because loading ends by setting an adapter on recView.
        init(view);
        loadData();
        showList();
        return view;
    }

    private void loadData() {
        Bundle bundle = getArguments();
        // Arguments with a "Key" string are required; with no arguments, bundle is null and this
        // call throws.
        String jsn = bundle.getString("Key");
        // The anonymous TypeToken subclass keeps the list's element type, so Gson builds
        // PortfolioTransactionItem objects rather than generic maps.
        Type listType = new TypeToken<List<PortfolioTransactionItem>>() {
        }.getType();
        list = CommonHelper.getGson().fromJson(jsn, listType);
        showList();
    }

    private void showList() {
        adapter = new PortfolioDetailAdapter(getActivity(), list);
        recView.setAdapter(adapter);
    }

    private void init(View view) {
        recView = view.findViewById(R.id.recView);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // Lets the RecyclerView size itself to its content, which matters when it sits inside
        // another scrolling parent.
        llm.setAutoMeasureEnabled(true);
        recView.setLayoutManager(llm);
        recView.setNestedScrollingEnabled(false);

    }


}
