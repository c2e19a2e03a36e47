/*
 * Shows one market's detail, looked up by matching the "Key" extra against the stored markets'
 * indexCode. setupPager hands MarketPagerAdapter the market's file name and group file name, keyed
 * by StockFragment.TAG and TAG_GROUP. The toolbar title shows the group file name when present,
 * and the home button closes the screen.
 */
package com.mivevex.scstock.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.mivevex.scstock.Adapter.MarketPagerAdapter;
import com.mivevex.scstock.Database.RealmDataModel;
import com.mivevex.scstock.Fragment.StockFragment;
import com.mivevex.scstock.Models.MarketModel;
import com.mivevex.scstock.R;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.Map;

public class MarketDetailActivity extends AppCompatActivity {

    public static final String TAG = MarketDetailActivity.class.getSimpleName();
    TabLayout tabLayout;
    private ViewPager viewPager;
    private MarketPagerAdapter pagerAdapter;
    private Toolbar toolbar;
    /**
     * Null when the extra is missing or no market matches. In that case the pager gets no adapter
     * and the title falls back to "Standard Capital".
     */
    MarketModel marketModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_detail);

        Intent intent = getIntent();
        if(intent != null && intent.hasExtra("Key")){
            marketModel = RealmDataModel.getMarket("indexCode",intent.getStringExtra("Key"));
        }

        init();
        setupPager(0);
        settingToolbar();
    }

    private void init(){
        viewPager = findViewById(R.id.vpHome);
        tabLayout = findViewById(R.id.tabLayout);
    }

    private void settingToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.menu_main);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(marketModel != null && marketModel.getGroupFileName() != null) actionBar.setTitle(marketModel.getGroupFileName());
        else actionBar.setTitle("Standard Capital");
        actionBar.setDisplayHomeAsUpEnabled(true);

    }

    private void setupPager(int currentItem) {
        // Without a market there are no files to list, and the pager stays empty.
        if (pagerAdapter == null && marketModel != null) {
            Map<String,String> filePaths = new HashMap<>();
            filePaths.put(StockFragment.TAG,marketModel.getFileName());
            filePaths.put(StockFragment.TAG_GROUP, marketModel.getGroupFileName());
            pagerAdapter = new MarketPagerAdapter(getSupportFragmentManager(), filePaths);
            viewPager.setAdapter(pagerAdapter);
        // The tabs are linked to the pager only when an adapter was created here.
        tabLayout.setupWithViewPager(viewPager);
        }
        // The current item is set even with no adapter, in which case the pager has no pages to
        // move to.
        viewPager.setCurrentItem(currentItem);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button ends this activity, returning to the screen that started it.
        if(item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }
}
