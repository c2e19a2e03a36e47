/*
 * Shows the fundamental snapshot of one security. The header texts come from the "General" list in
 * SnapshotController.map, and a RecyclerView shows sections chosen by SnapshotController.SECTION.
 * onCreateView inflates the layout and calls init, which binds the views, configures the list and
 * then calls showData. showData expects the shared map to be filled already, with "General"
 * holding at least three items in symbol, name, sector order. A SECTION value outside the five
 * handled ones gives an empty list.
 */
package com.mivevex.scstock.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivevex.scstock.Adapter.SnapshotAdapter;
import com.mivevex.scstock.Models.SnapshotController;
import com.mivevex.scstock.Models.SnapshotHeader;
import com.mivevex.scstock.Models.SnapshotItem;
import com.mivevex.scstock.R;

import java.util.ArrayList;
import java.util.List;

public class SnapshotFundamentalFragment extends Fragment {

    TextView tvSymbol, tvName, tvSector;
    private SnapshotAdapter adapter;
    private RecyclerView recViewFundamental;

    public SnapshotFundamentalFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_snapshot_fundamental, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        tvSymbol = view.findViewById(R.id.tvSymbol);
        tvName = view.findViewById(R.id.tvName);
        tvSector = view.findViewById(R.id.tvSector);
        recViewFundamental = view.findViewById(R.id.recViewFundamental);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        // Auto-measuring lets the list size to its content, and turning off nested scrolling
        // leaves scrolling to the enclosing layout.
        layoutManager.setAutoMeasureEnabled(true);
        recViewFundamental.setLayoutManager(layoutManager);
        recViewFundamental.setNestedScrollingEnabled(false);
       showData();
    }

    private void showData(){
        List<SnapshotItem> generalItemList = SnapshotController.map.get("General");
        // The symbol is the text before the first "-", so "ABC-Alpha Bank" shows "ABC".
        tvSymbol.setText(generalItemList.get(0).getValue().split("-")[0]);
        // If the value splits into more than one piece, the second piece is the name: "ABC-Alpha
        // Bank" gives "Alpha Bank", while "Alpha" stays "Alpha". Text after a second "-" is
        // dropped.
        String[] nameAr = generalItemList.get(1).getValue().split("-");
        tvName.setText(nameAr.length>1?nameAr[1]:nameAr[0]);
        tvSector.setText(generalItemList.get(2).getValue());
        List<SnapshotHeader> headerList = new ArrayList<>();
// Every section starts with Earnings, Equity Ratios and Dividends, and each includes Cash. General
// adds Sales and EV before Cash and three more sections after it, and the other sections add one
// section-specific header after Cash, except Investment.
if(SnapshotController.SECTION.equals("General")){
            add(headerList,"Earnings");
            add(headerList,"Equity Ratios");
            add(headerList,"Dividends");
            add(headerList,"Sales");
            // Headers double as map keys and must match the keys in SnapshotController.map
            // exactly, including this trailing space.
            add(headerList,"Enterprise Value (EV) ");
            add(headerList,"Cash");
            add(headerList,"Profitablility");
            add(headerList,"Liquidity");
            add(headerList,"Solvency");
        }else if( SnapshotController.SECTION.equals("MFund")){
    add(headerList,"Earnings");
    add(headerList,"Equity Ratios");
    add(headerList,"Dividends");
    add(headerList,"Cash");
    add(headerList,"Net Asset Value (NAV)");
}else if(SnapshotController.SECTION.equals("Banking")){
    add(headerList,"Earnings");
    add(headerList,"Equity Ratios");
    add(headerList,"Dividends");
    add(headerList,"Cash");
    add(headerList,"Advances & Deposits");
}else if(SnapshotController.SECTION.equals("Insurance")){
    add(headerList,"Earnings");
    add(headerList,"Equity Ratios");
    add(headerList,"Dividends");
    add(headerList,"Cash");
    add(headerList,"Insurance");
}else if(SnapshotController.SECTION.equals("Investment")){
    add(headerList,"Earnings");
    add(headerList,"Equity Ratios");
    add(headerList,"Dividends");
    add(headerList,"Cash");
}
        // The sections are shown with the SnapshotAdapter.fundamental constant.
        adapter = new SnapshotAdapter(getActivity(),headerList,false, SnapshotAdapter.fundamental);
        recViewFundamental.setAdapter(adapter);


    }

    /**
     * Looks up the items stored under the header text and pairs them with that text. A missing key
     * gives the header a null item list.
     */
    private void add(List<SnapshotHeader> headerList, String header){
        headerList.add(new SnapshotHeader(SnapshotController.map.get(header),header));
    }


}
