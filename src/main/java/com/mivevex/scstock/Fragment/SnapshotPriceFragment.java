/*
 * Shows the price snapshot of one security. The header comes from the "General" list in
 * SnapshotController.map, and a RecyclerView holds four fixed sections. onCreateView inflates the
 * layout and calls init, which binds the views, configures the list and calls showData. showData
 * reads the first five "General" items in order (symbol, name, sector, close price, change), so
 * the shared map must be filled, with at least five items there, before this fragment is created.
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

public class SnapshotPriceFragment extends Fragment {

    TextView tvSymbol, tvName, tvSector, tvClosePrice, tvChange;
    RecyclerView recViewPrice;

    private SnapshotAdapter adapter;

    public SnapshotPriceFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_snapshot_price, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        tvSymbol = view.findViewById(R.id.tvSymbol);
        tvName = view.findViewById(R.id.tvName);
        tvSector = view.findViewById(R.id.tvSector);
        tvClosePrice = view.findViewById(R.id.tvClosePrice);
        tvChange = view.findViewById(R.id.tvChange);
        recViewPrice = view.findViewById(R.id.recViewPrice);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        // Auto-measuring lets the list size to its content, and turning off nested scrolling
        // leaves scrolling to the enclosing layout.
        layoutManager.setAutoMeasureEnabled(true);
        recViewPrice.setLayoutManager(layoutManager);
        recViewPrice.setNestedScrollingEnabled(false);
       showData();
    }

    private void showData(){
        List<SnapshotItem> generalItemList = SnapshotController.map.get("General");
        // The symbol is the text before the first "-": "ABC-Alpha Bank" shows "ABC".
        tvSymbol.setText(generalItemList.get(0).getValue().split("-")[0]);
        // The second piece is the name when there is one, so "ABC-Alpha Bank" gives "Alpha Bank"
        // and "Alpha" stays "Alpha".
        String[] nameAr = generalItemList.get(1).getValue().split("-");
        tvName.setText(nameAr.length>1?nameAr[1]:nameAr[0]);
        tvSector.setText(generalItemList.get(2).getValue());
        tvClosePrice.setText(generalItemList.get(3).getValue());
        String change = generalItemList.get(4).getValue();
        // A null change leaves the label untouched. Otherwise any "-" in the text turns it red, so
        // "-1.25" is red and "0.80" is green.
        if(change!=null){
            if(change.contains("-")){
                tvChange.setTextColor(getResources().getColor(R.color.text_color_red));
            }else{
                tvChange.setTextColor(getResources().getColor(R.color.text_color_green));
            }
            tvChange.setText(change);
        }
        List<SnapshotHeader> headerList = new ArrayList<>();

        // Section titles are also the map keys, so a title that does not match a key gives a
        // section with a null item list.
        headerList.add(new SnapshotHeader(SnapshotController.map.get("Price Data"),"Price Data"));
        headerList.add(new SnapshotHeader(SnapshotController.map.get("Performance"),"Performance"));
        headerList.add(new SnapshotHeader(SnapshotController.map.get("Volume Data"),"Volume Data"));
        headerList.add(new SnapshotHeader(SnapshotController.map.get("Capitalization Data"),"Capitalization Data"));
        // These sections use the SnapshotAdapter.fundamental constant as well.
        adapter = new SnapshotAdapter(getActivity(),headerList,false, SnapshotAdapter.fundamental);
        recViewPrice.setAdapter(adapter);


    }


}
