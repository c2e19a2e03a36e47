/*
 * Hosts the main screen: a tabbed ViewPager of HomePagerAdapter pages, a navigation drawer, a
 * bottom bar of shortcuts, and a status strip showing the market status and last update time from
 * RealmDataModel. Drawer items, bottom-bar views and the toolbar search item all move the pager to
 * fixed page indexes. The page listener reacts to the same indexes to show the status strip,
 * toggle the keyboard and show the logout item. The refresh item starts a sync through the
 * inherited callServicesWithDialog, and a successful onSynced rebuilds the pager at the current
 * page and refreshes the status strip.
 */
package com.mivevex.scstock.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.mivevex.scstock.Adapter.HomePagerAdapter;
import com.mivevex.scstock.Database.RealmDataModel;
import com.mivevex.scstock.Database.SyncCallback;
import com.mivevex.scstock.Database.UserDb;
import com.mivevex.scstock.Dialog.Callback;
import com.mivevex.scstock.HeaderEnum;
import com.mivevex.scstock.Models.MarketModel;
import com.mivevex.scstock.Models.UpdatedTime;
import com.mivevex.scstock.R;
import com.mivevex.scstock.modules.Notification.NotificationActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity extends BaseActivity implements Callback, SyncCallback, View.OnClickListener {

    DrawerLayout drawerLayout;
    Toolbar toolbar;
    ViewPager viewPager;
    HomePagerAdapter pagerAdapter;
    TabLayout tabLayout;
    MenuItem logoutMenuItem;
    LinearLayout llStatus;
    TextView tvStatus;
    TextView tvLastUpdatedTime;

    /**
     * Set up in init and chosen by updateTime: time of day for updates within the last day, a full
     * date for older ones.
     */
    SimpleDateFormat timeFormat;
    SimpleDateFormat dateFormat;

    /**
     * 24 × 60 × 60 × 1000 milliseconds, the age limit used in updateTime.
     */
    private static final long ONE_DAY = 86400000L;
    View openAnAccount, stocks, fundamentals, technicals, portfolio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // init must run first because updateTime and updateMarketStatus write to the views it
        // looks up.
        init();
        updateTime();
        updateMarketStatus();

        settingToolbar();
        setupPager(0, false);
        settingNavigationView();
        settingBottomNavigationView();

        checkIfPushNotificationReceived();
    }

    /**
     * Only the intent that created the activity is read; a true "passingKey" extra opens
     * NotificationActivity on top of this screen.
     */
    private void checkIfPushNotificationReceived() {
        if (getIntent() == null) {
            Log.d("push", "intent is null");
        }
        if (getIntent().getBooleanExtra("passingKey", false)) {
            Log.d("push", "key is null");
        }
        if (getIntent() != null && getIntent().getBooleanExtra("passingKey", false)) {
            Toast.makeText(this, "Notification", Toast.LENGTH_SHORT).show();
            Intent notification = new Intent(MainActivity.this, NotificationActivity.class);
            startActivity(notification);
        }
        Log.e("Push Notification", "Notification Received");
    }

    /**
     * Called from the drawer's item listener, so every drawer choice closes the drawer before
     * acting.
     */
    public void closeDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    private void init() {
        drawerLayout = findViewById(R.id.drawerLayout);
        viewPager = findViewById(R.id.vpHome);
        tabLayout = findViewById(R.id.tabLayout);
        llStatus = findViewById(R.id.llStatus);
        tvStatus = findViewById(R.id.tvMarketStatus);
        tvLastUpdatedTime = findViewById(R.id.tvLastUpdatedTime);
        dateFormat = new SimpleDateFormat("dd/MMM/yyyy");
        timeFormat = new SimpleDateFormat("hh:mm a");
        llStatus.setVisibility(View.VISIBLE);
    }

    private void settingBottomNavigationView() {

        openAnAccount = findViewById(R.id.llAccount);
        stocks = findViewById(R.id.llStocks);
        fundamentals = findViewById(R.id.llFundamental);
        technicals = findViewById(R.id.llTechnicals);
        portfolio = findViewById(R.id.llScsPortfolio);

        openAnAccount.setOnClickListener(this);
        stocks.setOnClickListener(this);
        fundamentals.setOnClickListener(this);
        technicals.setOnClickListener(this);
        portfolio.setOnClickListener(this);
    }

    private void settingNavigationView() {
        NavigationView view = findViewById(R.id.navView);
        view.getHeaderView(0);
        view.getMenu();
        view.getItemTextColor();
        view.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                closeDrawer();
                // These indexes refer to page positions in HomePagerAdapter and are shared with
                // other code. onClick and the toolbar search item (2) use them, as does the page
                // listener (below 2 shows the status strip, 2 toggles the keyboard), and so does
                // updateLogoutIcon (6). The account and notification items open separate
                // activities instead of pages.
                switch (menuItem.getItemId()) {
                    case R.id.action_market:
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.action_stocks:
                        viewPager.setCurrentItem(1);
                        break;
                    case R.id.action_search_stock:
                        viewPager.setCurrentItem(2);
                        break;
                    case R.id.action_fundamental:
                        viewPager.setCurrentItem(4);
                        break;
                    case R.id.action_technical:
                        viewPager.setCurrentItem(5);
                        break;
                    case R.id.action_watch_list:
                        viewPager.setCurrentItem(7);
                        break;
                    case R.id.action_live_market:
                        viewPager.setCurrentItem(3);
                        break;
                    case R.id.action_port_folio:
                        viewPager.setCurrentItem(8);
                        break;
                    case R.id.action_online_portfilio:
                        viewPager.setCurrentItem(6);
                        break;
                    case R.id.action_account:
                        startActivity(new Intent(MainActivity.this, AccountFormActivity.class));
                        break;
                    case R.id.action_notification:
                        startActivity(new Intent(MainActivity.this, NotificationActivity.class));
                        break;
                    case R.id.action_announcement:
                        viewPager.setCurrentItem(9);
                        break;
                    default:
                        break;
                }
                // Returning true marks the tapped item as selected in the drawer.
                return true;
            }
        });
    }

    private void settingToolbar() {
        toolbar = findViewById(R.id.toolbar);
        // The toolbar becomes the support action bar, whose items come from onCreateOptionsMenu.
        // The home button shows the menu icon and opens the drawer in onOptionsItemSelected.
        toolbar.inflateMenu(R.menu.menu_main);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        actionBar.setTitle("Standard Capital");
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_menu);
        actionBar.setDisplayHomeAsUpEnabled(true);

    }

    /**
     * toggleSoftInput flips the keyboard's state, so if the keyboard is already showing when page
     * 2 is selected, it is hidden instead.
     */
    private void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * The adapter and page listener are created once, unless force is set. A sync passes force to
     * rebuild the pages with fresh data while keeping the current index; the old page listener is
     * removed first, and setupWithViewPager below adds the tabs' own again.
     */
    private void setupPager(int currentItem, boolean force) {
        if (pagerAdapter == null || force) {
            pagerAdapter = new HomePagerAdapter(this, getSupportFragmentManager(), HeaderEnum.MainScreen);
            viewPager.setAdapter(pagerAdapter);
            viewPager.clearOnPageChangeListeners();

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Positions 0 and 1 show the market status strip; every later page hides it.
                    if (position < 2) {
                        llStatus.setVisibility(View.VISIBLE);
                    } else
                        llStatus.setVisibility(View.GONE);
                    if (position == 2)
                        toggleKeyboard();
                    // The logout item is rechecked on each page change because its visibility
                    // depends on the current page.
                    updateLogoutIcon();
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
        viewPager.setCurrentItem(currentItem);
        // setupWithViewPager runs on every call, so the tabs are rebuilt from whatever adapter the
        // pager holds now.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Kept so updateLogoutIcon can show or hide it; it is null until this runs, which
        // updateLogoutIcon checks.
        logoutMenuItem = menu.findItem(R.id.action_logout);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                drawerLayout.openDrawer(Gravity.START);
                break;
            case R.id.action_search:
                // The search page is index 2, and the move happens only when the adapter has more
                // than one page.
                if (pagerAdapter.getCount() > 1)
                    viewPager.setCurrentItem(2);
                break;
            case R.id.action_logout:
                // onCallback then refreshes the pages and rechecks isRegistered for the logout
                // item.
                UserDb.logout(this);
                onCallback(null);
                break;
            case R.id.action_refresh:
                // This activity is passed as the callback; it implements SyncCallback, whose
                // onSynced rebuilds the pager.
                callServicesWithDialog(this, "", "Syncing");
                break;
            default:
                break;
        }

        // Every item, handled or not, still goes to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCallback(Object object) {
        // Asks the pager to refresh its pages, for example after logout or a sync.
        pagerAdapter.notifyDataSetChanged();
        updateLogoutIcon();
    }

    private void updateLogoutIcon() {
        // Shown only on page 6 while UserDb reports a registered user, otherwise hidden. Example:
        // a registered user on page 5 sees no logout item, and swiping to page 6 shows it.
        if (viewPager.getCurrentItem() == 6 && UserDb.isRegistered(this)) {
            if (logoutMenuItem != null) {
                logoutMenuItem.setVisible(true);
            }
        } else {
            if (logoutMenuItem != null)
                logoutMenuItem.setVisible(false);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private void updateFragments(int pos) {
    }

    @Override
    public void onNetworkFail() {
    }

    @Override
    public void onSynced(boolean success) {

        if (success) {
            // The pager, update time and market status are refreshed only when the sync
            // succeeds.
            setupPager(viewPager.getCurrentItem(), success);
            updateTime();
            updateMarketStatus();

            if (viewPager != null && pagerAdapter != null) {
                updateFragments(viewPager.getCurrentItem());
                updateFragments(viewPager.getCurrentItem() + 1);
                updateFragments(viewPager.getCurrentItem() - 1);
            }
            // Refreshes the rebuilt adapter and rechecks the logout item for the restored page.
            if (pagerAdapter != null)
                onCallback(null);

        }
    }

    private void updateTime() {
        UpdatedTime updatedTime = RealmDataModel.getLastUpdatedTime();
        if (updatedTime != null) {
            // Example: an update 25 hours ago is 90,000,000 ms old, beyond ONE_DAY, so the date
            // format is used; one 2 hours old shows only the time. With no stored time, the text
            // is left as it was.
            if (updatedTime.getTime() > (System.currentTimeMillis() - ONE_DAY))
                tvLastUpdatedTime.setText(
                        timeFormat.format(new Date(updatedTime.getTime()))
                );
            else
                tvLastUpdatedTime.setText(
                        dateFormat.format(new Date(updatedTime.getTime()))
                );
        }
    }

    private void updateMarketStatus() {
        MarketModel marketModel = RealmDataModel.getMarket();
        if (marketModel != null) {
            // Shows the stored market's status text; nothing changes when no market is stored.
            tvStatus.setText(marketModel.getMarketStatus());
        }
    }

    @Override
    public void onClick(View view) {
        // Bottom-bar shortcuts reuse the drawer's page indexes: stocks 1, fundamentals 4,
        // technicals 5, portfolio 6. The account view opens AccountFormActivity instead.
        switch (view.getId()) {
            case R.id.llAccount:
                startActivity(new Intent(MainActivity.this, AccountFormActivity.class));
                break;
            case R.id.llStocks:
                viewPager.setCurrentItem(1);
                break;
            case R.id.llFundamental:
                viewPager.setCurrentItem(4);
                break;
            case R.id.llTechnicals:
                viewPager.setCurrentItem(5);
                break;
            case R.id.llScsPortfolio:
                viewPager.setCurrentItem(6);
                break;
            default:
                break;
        }
    }
}
