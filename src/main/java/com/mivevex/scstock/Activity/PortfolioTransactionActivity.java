package com.mivevex.scstock.Activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mivevex.scstock.Adapter.TransactionPagerAdapter;
import com.mivevex.scstock.Database.RealmDataModel;
import com.mivevex.scstock.Dialog.PortfolioAddRemoveListener;
import com.mivevex.scstock.Fragment.BuyFragmentPortfolio;
import com.mivevex.scstock.Fragment.PortfolioBaseFragment;
import com.mivevex.scstock.Fragment.SellFragmentPortfolio;
import com.mivevex.scstock.Models.PortFolioItem;
import com.mivevex.scstock.Models.PortFolioListItem;
import com.mivevex.scstock.Models.PortfolioTransactionItem;
import com.mivevex.scstock.Models.Stock;
import com.mivevex.scstock.R;
import com.mivevex.scstock.Utils.CommonHelper;

/**
 * Buy and sell pages for the portfolio named by the "Key" extra, with the stock under "Ite"
 * preselected. A "type" extra of 1 opens on the sell page. Each transaction is stored at once and
 * the screen closes.
 */
public class PortfolioTransactionActivity extends AppCompatActivity implements PortfolioAddRemoveListener {
    public static final String[] PAGE_TITLE = {"BUY", "SELL"};
    PortFolioItem portFolioItem;
    String symbol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portfolio_transaction);
        portFolioItem = RealmDataModel.getPortfolioItem("name", getIntent().getStringExtra("Key"));
        symbol = getIntent().getStringExtra("Ite");
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(portFolioItem.getName());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new TransactionPagerAdapter(this, getSupportFragmentManager(), PAGE_TITLE));
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(pager);
        pager.setCurrentItem(getIntent().getIntExtra("type", 0));
    }

    /**
     * The holding of this symbol in the portfolio, or null when there is none.
     */
    public static PortFolioListItem findPortfolioListItemByStockId(String symbol, PortFolioItem portFolioItem) {
        if (portFolioItem != null && portFolioItem.getItemList() != null) {
            for (PortFolioListItem item : portFolioItem.getItemList()) {
                if (item.getStockId() != null && item.getStockId().equals(symbol))
                    return item;
            }
        }
        return null;
    }

    @Override
    public PortfolioBaseFragment getTransactionFragment(boolean isBuy) {
        PortfolioBaseFragment fragment = isBuy ? new BuyFragmentPortfolio() : new SellFragmentPortfolio();
        Bundle bundle = new Bundle();
        bundle.putString("Ite", symbol);
        if (!isBuy)
            bundle.putString("Key", CommonHelper.getGson().toJson(portFolioItem));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The first buy of a stock opens its holding and marks the stock as held in a portfolio.
     */
    @Override
    public void onBuy(String symbol, PortfolioTransactionItem item) {
        PortFolioListItem listItem = findPortfolioListItemByStockId(symbol, portFolioItem);
        if (listItem == null) {
            listItem = new PortFolioListItem(System.currentTimeMillis());
            listItem.setStockId(symbol);
            portFolioItem.addPortFolioListItem(listItem);
        }
        listItem.addPortfolioTransactionItem(item);
        Stock stock = RealmDataModel.findByKey("symbol", symbol);
        stock.setInPortFolio(true);
        RealmDataModel.saveStock(stock);
        RealmDataModel.insertPortfolio(portFolioItem);
        finish();
    }

    /**
     * Sold shares leave the holding first in, first out; with no holding there is nothing to take off.
     */
    @Override
    public void onSell(String symbol, PortfolioTransactionItem item) {
        PortFolioListItem listItem = findPortfolioListItemByStockId(symbol, portFolioItem);
        if (listItem != null)
            listItem.removeSharesFIFO(item.getNoOfShares());
        RealmDataModel.insertPortfolio(portFolioItem);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }
}
