/*
 * Shows the technical snapshot of one security. Symbol, name and sector come from the "General"
 * list in SnapshotController.map, and the list holds the "Technicals" and "SCS Trading Signal"
 * sections. onCreateView inflates the layout and calls init, which binds the views, configures the
 * list and calls showData. The shared map must be filled before creation, with "General" holding
 * at least three items.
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

public class SnapshotTechnicalFragment extends Fragment {

    TextView tvSymbol, tvName, tvSector;
    RecyclerView recViewTechnical;

    private SnapshotAdapter adapter;

    public SnapshotTechnicalFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_snapshot_technical, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        tvSymbol = view.findViewById(R.id.tvSymbol);
        tvName = view.findViewById(R.id.tvName);
        tvSector = view.findViewById(R.id.tvSector);
        recViewTechnical = view.findViewById(R.id.recViewTechnical);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        // Auto-measuring sizes the list to its content, and turning off nested scrolling leaves
        // scrolling to the enclosing layout.
        layoutManager.setAutoMeasureEnabled(true);
        recViewTechnical.setLayoutManager(layoutManager);
        recViewTechnical.setNestedScrollingEnabled(false);
       showData();
    }

    private void showData(){
        List<SnapshotItem> generalItemList = SnapshotController.map.get("General");
        // Text before the first "-" is the symbol, and the second piece, when present, is the
        // name: "ABC-Alpha Bank" gives "ABC" and "Alpha Bank".
        tvSymbol.setText(generalItemList.get(0).getValue().split("-")[0]);
        String[] nameAr = generalItemList.get(1).getValue().split("-");
        tvName.setText(nameAr.length>1?nameAr[1]:nameAr[0]);
        tvSector.setText(generalItemList.get(2).getValue());
        List<SnapshotHeader> headerList = new ArrayList<>();


        // The titles double as map keys, so a title that does not match a key gives a section with
        // a null item list.
        headerList.add(new SnapshotHeader(SnapshotController.map.get("Technicals"),"Technicals"));
        headerList.add(new SnapshotHeader(SnapshotController.map.get("SCS Trading Signal"),"SCS Trading Signal"));



        // Unlike the other snapshot tabs, this list uses the SnapshotAdapter.price constant.
        adapter = new SnapshotAdapter(getActivity(),headerList,false, SnapshotAdapter.price);
        recViewTechnical.setAdapter(adapter);


    }


}
