/*
 * Shows the snapshot of one stock. The symbol from the "Key" extra titles the toolbar and is sent
 * to the back end through RestClient's GetSnapshot. On success the "d" array goes to
 * SnapshotController.initMap, and only then are the three pages attached to the pager and tabs, so
 * they read a filled controller. A network failure or an answer that cannot be parsed leaves the
 * pager empty and shows a "No snapshot found" toast.
 */
package com.mivevex.scstock.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.mivevex.scstock.Adapter.SnapshotPagerAdapter;
import com.mivevex.scstock.Models.SnapshotController;
import com.mivevex.scstock.R;
import com.mivevex.scstock.Service.RestClient;
import com.mivevex.scstock.Utils.CommonHelper;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Detailed quote of the stock whose symbol comes under the "Key" extra: price, fundamental and
 * technical pages, filled from SnapshotController once the back end has answered.
 */
public class SnapshotActivity extends AppCompatActivity {
    /**
     * Page titles in pager order, which is also the page count the adapter is given.
     */
    public static final String[] PAGE_TITLE = {"PRICE", "FUNDAMENTAL", "TECHNICAL"};
    ViewPager pager;
    TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snapshot);
        pager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tabLayout);
        setSupportActionBar(findViewById(R.id.toolbar));
        String symbol = getIntent().getStringExtra("Key");
        getSupportActionBar().setTitle(symbol);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The call is asynchronous through a Retrofit Callback, and the pager has no adapter until
        // the answer arrives.
        getSnapshot(symbol);
    }

    private void getSnapshot(String symbol) {
        RestClient.getApi().GetSnapshot(symbol, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {
                try {
                    // "d" holds the snapshot's values in the positions initMap reads; pages are
                    // built only once they are all there.
                    String[] values = CommonHelper.getGson().fromJson(
                            jsonElement.getAsJsonObject().get("d"), String[].class);
                    SnapshotController.initMap(values);
                    pager.setAdapter(new SnapshotPagerAdapter(getSupportFragmentManager(), PAGE_TITLE));
                    tabLayout.setupWithViewPager(pager);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(SnapshotActivity.this, "No snapshot found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(SnapshotActivity.this, "No snapshot found", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }
}
