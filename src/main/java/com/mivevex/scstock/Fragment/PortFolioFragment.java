/*
 * Lists the saved portfolios from Realm and lets the user create, remove or open one. The three
 * callback interfaces are how the add dialog and the list adapter report back: onAdd appends and
 * stores a new portfolio, onRemove deletes one, and portfolioSelection opens its transactions. A
 * "Key" argument switches to a picking mode for that stock symbol, in which the add button is
 * hidden and the symbol travels with the opened portfolio.
 */
package com.mivevex.scstock.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivevex.scstock.Activity.PortfolioTransactionActivity;
import com.mivevex.scstock.Adapter.ListAdapter;
import com.mivevex.scstock.Database.RealmDataModel;
import com.mivevex.scstock.Models.AddListCallback;
import com.mivevex.scstock.Models.AddToWatchListCallback;
import com.mivevex.scstock.Models.PortFolioItem;
import com.mivevex.scstock.Models.RemoveCallback;
import com.mivevex.scstock.Models.WatchItem;
import com.mivevex.scstock.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class PortFolioFragment extends DialogFragment implements AddListCallback, RemoveCallback, AddToWatchListCallback {
    RecyclerView rvList;
    LinearLayoutManager llm;
    TextView tvReplacer;
    List<PortFolioItem> list;
    ListAdapter adapter;
    String symbol;
    /**
     * The host Activity, stored in onAttach; the add dialog, the toasts and the transaction Intent
     * all use it, so it must be set before the user can act.
     */
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_watch_list, container, false);
        rvList = view.findViewById(R.id.rvList);
        tvReplacer = view.findViewById(R.id.tvReplacer);
        llm = new LinearLayoutManager(getContext());
        rvList.setLayoutManager(llm);
        FloatingActionButton fab = view.findViewById(R.id.fabAdd);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AddListDialog(context, PortFolioFragment.this, "Create a Portfolio").show();
            }
        });
        Bundle bundle = getArguments();
        if (bundle != null) {
            symbol = bundle.getString("Key");
            fab.setVisibility(View.GONE);
        }
        // A null result shows the placeholder text instead; onAdd later creates the list when the
        // first portfolio is added.
        list = RealmDataModel.getPortfolioList();
        if (list != null) {
            showList();
        } else
            showReplacer();

        return view;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onAdd(String name, String createdDate) {
        // The list is created here so that adding works even when Realm returned no portfolios at
        // startup.
        if (list == null)
            list = new ArrayList<>();
        PortFolioItem item = new PortFolioItem(name, createdDate);
        list.add(item);
        // The in-memory list and the database are updated separately, and both must change for the
        // screen to match what is stored.
        RealmDataModel.insertPortfolio(item);
        Toast.makeText(context, name+" is now in your PortFolio", Toast.LENGTH_SHORT).show();
        showList();
    }

    @Override
    public void onCancel() {

    }

    private void showReplacer() {
        tvReplacer.setVisibility(View.VISIBLE);
        rvList.setVisibility(View.GONE);
    }

    private void showList() {
        rvList.setVisibility(View.VISIBLE);
        tvReplacer.setVisibility(View.GONE);
       if (adapter ==null){
           ListAdapter listAdapter;
           // In picking mode the fragment is also passed to the adapter as its second callback.
           if (symbol!=null) {
               listAdapter = new ListAdapter(list, this, this);
           } else {
               listAdapter = new ListAdapter(list, this);
           }
            rvList.setAdapter(listAdapter);
       }else {
           adapter.notifyDataSetChanged();
       }

    }


    @Override
    public void onRemove(int position) {
        // The row leaves the list only when the Realm delete reports success, which keeps the list
        // and the database in step. Once no portfolio remains, the view falls back to the
        // placeholder.
        if (RealmDataModel.deletePortfolioItem(list.get(position))) {
            list.remove(position);
            Toast.makeText(context, " Port folio has been removed", Toast.LENGTH_SHORT).show();
        }
        if (list != null && list.size() > 0)
            showList();
        else showReplacer();
    }

    @Override
    public void addStockToWatchItem(WatchItem watchItem) {

    }

    @Override
    public void portfolioSelection(PortFolioItem item) {
        Intent intent=new Intent(context, PortfolioTransactionActivity.class);
        // The portfolio name goes under "Key" and, in picking mode, the stock symbol under "Ite".
        // The activity is started for a result with request code 4.
        intent.putExtra("Key",item.getName());
        if (symbol!=null)
            intent.putExtra("Ite",symbol);
        startActivityForResult(intent,4);
    }
}
