/*
 * Lists the holdings of one portfolio, looked up by the name in the "Key" extra, and answers the
 * adapter's callbacks. onResume reads the portfolio again from RealmDataModel and sets a new
 * PortfolioListAdapter, so changes made on the sell page show on return. The detail callback lays
 * a PortFolioDetailFragment over the list with the holding's transactions as JSON. A transaction
 * it reports back through onSell is stripped from the holdings, the portfolio is saved, and the
 * list is rebuilt. A tap goes to SnapshotActivity and sell goes to PortfolioTransactionActivity.
 */
package com.mivevex.scstock.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivevex.scstock.Adapter.PortfolioListAdapter;
import com.mivevex.scstock.Database.RealmDataModel;
import com.mivevex.scstock.Dialog.PortfolioAddRemoveListener;
import com.mivevex.scstock.Dialog.PortfolioClickListener;
import com.mivevex.scstock.Fragment.PortFolioDetailFragment;
import com.mivevex.scstock.Fragment.PortfolioBaseFragment;
import com.mivevex.scstock.Models.PortFolioItem;
import com.mivevex.scstock.Models.PortFolioListItem;
import com.mivevex.scstock.Models.PortfolioTransactionItem;
import com.mivevex.scstock.R;
import com.mivevex.scstock.Utils.CommonHelper;

/**
 * The holdings of the portfolio named by the "Key" extra. A holding's detail lists its
 * transactions, where one can be deleted; sell opens the sell page; a tap opens the snapshot. The
 * list is read again from storage whenever the screen comes back.
 */
public class PortfolioListActivity extends AppCompatActivity implements PortfolioClickListener, PortfolioAddRemoveListener {
    /**
     * Set by showList. onSell edits and stores this object, so it must be loaded before any
     * adapter callback arrives.
     */
    PortFolioItem portFolioItem;
    RecyclerView rvList;
    String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portfolio_list);
        // The portfolio's name is both the title and the value looked up under "name" in storage,
        // and it is handed on to the sell page.
        name = getIntent().getStringExtra("Key");
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        rvList = findViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, so the list is built here on first show as well as on
        // every return.
        showList();
    }

    private void showList() {
        portFolioItem = RealmDataModel.getPortfolioItem("name", name);
        rvList.setAdapter(new PortfolioListAdapter(this, portFolioItem.getItemList()));
    }

    @Override
    public void onDetailClick(PortFolioListItem listItem, int position) {
        PortFolioDetailFragment fragment = new PortFolioDetailFragment();
        Bundle bundle = new Bundle();
        // The fragment gets the transactions serialized by Gson, not the live objects, so its
        // edits reach storage only through onSell.
        bundle.putString("Key", CommonHelper.getGson().toJson(listItem.getTransactionItems()));
        fragment.setArguments(bundle);
        // Added to the back stack, so Back removes the detail and shows the holdings again.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onItemClick(PortFolioListItem listItem, int position) {
        Intent intent = new Intent(this, SnapshotActivity.class);
        intent.putExtra("Key", listItem.getStockId());
        startActivity(intent);
    }

    @Override
    public void onSellClick(PortFolioListItem listItem, int position) {
        Intent intent = new Intent(this, PortfolioTransactionActivity.class);
        // "Key" carries the portfolio name, "Ite" preselects this stock, and type 1 opens on the
        // sell page.
        intent.putExtra("Key", name);
        intent.putExtra("Ite", listItem.getStockId());
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    /**
     * The detail list reports a deleted transaction with no symbol; it leaves whichever holding
     * holds it.
     */
    @Override
    public void onSell(String symbol, PortfolioTransactionItem item) {
        // Every holding is tried because the callback names no holding. The whole portfolio is
        // then stored and the list rebuilt from storage.
        for (PortFolioListItem listItem : portFolioItem.getItemList()) {
            listItem.removeTransactionItem(item);
        }
        RealmDataModel.insertPortfolio(portFolioItem);
        showList();
    }

    /**
     * Buying happens in PortfolioTransactionActivity, not here.
     */
    @Override
    public void onBuy(String symbol, PortfolioTransactionItem item) {
    }

    @Override
    public PortfolioBaseFragment getTransactionFragment(boolean isBuy) {
        // No buy or sell pages are hosted here, so there is no fragment to give.
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }
}
