/*
 * Lists the user's watch lists from RealmDataModel in a fragment that can also run as a dialog,
 * and lets the user create and remove them. With a "Key" argument it acts as a picker instead: the
 * add button is hidden, the adapter gets a second callback, and choosing a list adds the stock
 * with that symbol to it. Creating, removing and adding stocks all write to the database as well
 * as to the in-memory list. showList and showReplacer switch between the list and an empty-state
 * text.
 */
package com.mivevex.scstock.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivevex.scstock.Adapter.ListAdapter;
import com.mivevex.scstock.Database.RealmDataModel;
import com.mivevex.scstock.Models.AddListCallback;
import com.mivevex.scstock.Models.AddToWatchListCallback;
import com.mivevex.scstock.Models.PortFolioItem;
import com.mivevex.scstock.Models.RemoveCallback;
import com.mivevex.scstock.Models.Stock;
import com.mivevex.scstock.Models.WatchItem;
import com.mivevex.scstock.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class WatchListFragment extends DialogFragment implements AddListCallback, RemoveCallback,
        AddToWatchListCallback {

    RecyclerView rvList;
    TextView tvReplacer;
    LinearLayoutManager llm;
    ListAdapter adapter;
    List<WatchItem> list;
    /**
     * Symbol taken from the "Key" argument. It stays null in normal mode, and a non-null value
     * selects the picker adapter in showList.
     */
    String symbol;
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_watch_list, container, false);
        rvList = view.findViewById(R.id.rvList);
        tvReplacer = view.findViewById(R.id.tvReplacer);
        llm = new LinearLayoutManager(getContext());
        rvList.setLayoutManager(llm);
        final Bundle arg = getArguments();
        FloatingActionButton btn = view.findViewById(R.id.fabAdd);

        btn.setOnClickListener(v -> new AddListDialog(context, WatchListFragment.this, "Create a Watch List").show());
        if (arg != null) {
            symbol = arg.getString("Key");
            btn.setVisibility(View.GONE);
        }

        // A null result shows the empty-state text, while an empty but non-null list still goes to
        // showList.
        list = RealmDataModel.getWatchList();
        if (list != null) {
            showList();
        } else {
            showReplacer();
        }

        return view;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context = context;
    }

    private void showReplacer() {
        tvReplacer.setVisibility(View.VISIBLE);
        rvList.setVisibility(View.GONE);
    }

    private void showList() {
        rvList.setVisibility(View.VISIBLE);
        tvReplacer.setVisibility(View.GONE);

        // Creates the adapter only once; later calls just notify it that the data changed.
        if (adapter == null) {
            if (symbol != null) {
                adapter = new ListAdapter(list, this, this);

            } else {
                adapter = new ListAdapter(list, this);
            }
            rvList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onCancel() {
        //Leave Nothing In It.
    }

    @Override
    public void onAdd(String name, String createdDate) {
        // Needed when getWatchList returned null, so the first created list has a collection to go
        // into.
        if (list == null) list = new ArrayList<>();

        WatchItem item = new WatchItem(name, createdDate);
        list.add(item);
        // Stored in the database as well as added locally, so the new list is still there when the
        // fragment loads it again.
        RealmDataModel.insertWatchList(item);
        Toast.makeText(context, name + " is now in your WatchList", Toast.LENGTH_SHORT).show();
        showList();
    }

    @Override
    public void onRemove(int i) {
        // The local item is removed only if the database delete reports success. Either way the
        // view is refreshed, and it switches to the empty-state text once no items remain.
        if (RealmDataModel.deleteWatchItem(list.get(i))) {
            list.remove(i);
            Toast.makeText(context, " Watch list has been removed", Toast.LENGTH_SHORT).show();
        }
        if (list != null && list.size() > 0) {
            showList();
        } else {
            showReplacer();
        }
    }

    @Override
    public void portfolioSelection(PortFolioItem item) {
    }

    @Override
    public void addStockToWatchItem(WatchItem watchItem) {
        // Marks the stock as watched, saves it, then appends its symbol to the list's ids unless
        // it is there already, and stores the list again. The dialog closes whether or not the
        // add succeeded.
        Stock stock = RealmDataModel.findByKey("symbol", symbol);
        if (stock != null && watchItem != null) {
            stock.setInWatchList(true);
            RealmDataModel.saveStock(stock);
            watchItem.addToStockIds(symbol);
            RealmDataModel.insertWatchList(watchItem);
            Toast.makeText(context, "Stock added to the watch list", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "Stock not added to the watch list", Toast.LENGTH_SHORT).show();
        }
        dismiss();
    }
}
