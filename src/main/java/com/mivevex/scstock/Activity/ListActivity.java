/*
 * Shows and edits one stored watch list, found by the name in the "Key" extra, and closes itself
 * when none is found. The stocks shown come from the database through the watch item's stock ids.
 * onAdd and onRemove change both the watch item and the in-memory list, save them, and redraw
 * through showDefault. Each stock's inWatchList flag is kept in step: it is set on add, and on
 * removal checkForWatchListCheck recomputes it from every other watch list.
 */
package com.mivevex.scstock.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivevex.scstock.Adapter.RecAdapter;
import com.mivevex.scstock.Database.RealmDataModel;
import com.mivevex.scstock.Fragment.SearchFragment;
import com.mivevex.scstock.Models.AddListCallback;
import com.mivevex.scstock.Models.RealmString;
import com.mivevex.scstock.Models.RemoveCallback;
import com.mivevex.scstock.Models.Stock;
import com.mivevex.scstock.Models.Type;
import com.mivevex.scstock.Models.WatchItem;
import com.mivevex.scstock.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class ListActivity extends BaseActivity implements AddListCallback, RemoveCallback {

    List<Stock> list;
    RecAdapter adapter;
    RecyclerView rvList;
    TextView tvReplacer;
    Type type = Type.Nothing;
    /**
     * The watch list being edited; onCreate finishes before init when it is null, so the other
     * methods use it without a check.
     */
    WatchItem watchItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        setSupportActionBar(findViewById(R.id.toolbar));

        if (getIntent().hasExtra("type")) {
            type = ((Type) getIntent().getSerializableExtra("type"));
            String key = getIntent().getStringExtra("Key");
            watchItem = RealmDataModel.getWatchItem("name", key);
            if (watchItem != null)
                getSupportActionBar().setTitle(key);
        }
        // Without a stored watch list there is nothing to show or add to, so the screen closes.
        if (watchItem == null) {
            finish();
            return;
        }

        init();

        FloatingActionButton fabAdd = findViewById(R.id.fabAdd);

        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchFragment fragment = new SearchFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("Key", Type.WatchList);
                fragment.setArguments(bundle);
                fragment.show(getSupportFragmentManager(), "fsdf");
            }
        });

        isTimerOn = true;
    }

    private void init() {
        tvReplacer = findViewById(R.id.tvReplacer);
        rvList = findViewById(R.id.rvList);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvList.setLayoutManager(manager);

        showDefault();
    }

    private void showReplacer() {
        tvReplacer.setVisibility(View.VISIBLE);
        rvList.setVisibility(View.GONE);
    }

    private void showDefault() {
        showDefault(false);
    }

    /**
     * Reloads from the database only when updateTable is set or no list exists yet. Otherwise it
     * shows the in-memory list again, as already edited by onAdd or removeStockFromWatchList. A
     * watch item with no ids gives an empty list. A new RecAdapter is built on each call, bound to
     * the same list that onRemove indexes.
     */
    private void showDefault(boolean updateTable) {
        rvList.setVisibility(View.VISIBLE);
        tvReplacer.setVisibility(View.GONE);


        if (updateTable || list == null) {
            if (watchItem.getStockIds() != null && watchItem.getStockIds().size() > 0)
                list = RealmDataModel.getStockList(
                        watchItem.getStockIds(null).toArray(new String[watchItem.getStockIds().size()])
                );
            else
                list = new ArrayList<>();
        }
        adapter = new RecAdapter(this, list);
        rvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Order matters: the id leaves this watch item before the flag is recomputed, then the stock
     * and watch item are saved. Only after that does the row leave the in-memory list, and the
     * view is redrawn without a reload.
     */
    public void removeStockFromWatchList(Stock stock) {
        watchItem.removeStockId(stock.getSymbol());
        checkForWatchListCheck(stock);
        RealmDataModel.saveStock(stock);

        RealmDataModel.insertWatchList(watchItem);
        list.remove(stock);
        showDefault();
    }

    /**
     * Sets inWatchList to whether any other watch list still holds the stock's symbol, skipping
     * this one by id. Example: with ABC in lists A and B, removing it from A leaves the flag true;
     * if only A held it, the flag becomes false.
     */
    private void checkForWatchListCheck(Stock stock) {
        List<WatchItem> watchList = RealmDataModel.getWatchList();
        boolean inList = false;
        if (watchList != null)
            for (WatchItem item : watchList) {
                if (!item.getId().equals(this.watchItem.getId()))
                    for (RealmString string : item.getStockIds()) {
                        if (stock.getSymbol().equals(string.getString()))
                            inList = true;
                    }
            }
        stock.setInWatchList(inList);
    }

    @Override
    public void onAdd(String key, String name) {
        // An unknown symbol stores nothing, but the view is still redrawn below.
        Stock stock = RealmDataModel.findByKey("symbol", key);
        if (stock != null) {
            stock.setInWatchList(true);
            RealmDataModel.saveStock(stock);

            // addToStockIds returns false for an id already present. The watch item is saved in
            // either case, and the stock's flag is set to true regardless.
            if (watchItem.addToStockIds(key)) {
                list.add(stock);
                Log.d("watchlist", "added");
            } else Log.d("watchlist", "already exist, not added");

            RealmDataModel.insertWatchList(watchItem);
        }

        showDefault();
    }

    @Override
    public void onSuccess(String key, Object response) {
        if (response != null) {

            // Only a non-empty ArrayList replaces the list, but updateList then reloads it from
            // the watch item's stored ids.
            if (response instanceof ArrayList)
                if (((ArrayList) response).size() > 0)
                    list = (List<Stock>) response;
        }
        updateList();
    }

    @Override
    public void onFailure(String key, Exception e) {
    }

    private void updateList() {
        showDefault(true);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onRemove(int position) {
        // position indexes the same list the adapter was built on.
        removeStockFromWatchList(list.get(position));
    }
}
