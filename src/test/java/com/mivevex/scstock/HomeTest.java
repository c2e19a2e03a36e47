/*
 * Drives the home screen from startHome and checks what each part shows and opens. It covers the
 * pager's ten pages and the drawer and bottom-bar entries that reach them, and the last-update
 * label. It also covers the refresh sync, the markets list and its detail screen, the stock list's
 * sorts and sector filter, the search box and the live market watch list. Views are read by id,
 * and lists are compared as pipe-joined row strings or comma-joined symbols. Call keys from
 * calls() show which requests went out and in what order.
 */
package com.mivevex.scstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.mivevex.scstock.Activity.AccountFormActivity;
import com.mivevex.scstock.Activity.MainActivity;
import com.mivevex.scstock.Activity.MarketDetailActivity;
import com.mivevex.scstock.Activity.SnapshotActivity;
import com.mivevex.scstock.Adapter.ExpandableRecAdapter;
import com.mivevex.scstock.Database.RealmDataModel;
import com.mivevex.scstock.Models.Stock;
import com.mivevex.scstock.Models.StockHeader;
import com.mivevex.scstock.Models.UpdatedTime;
import com.mivevex.scstock.Utils.CommonHelper;
import com.mivevex.scstock.modules.Notification.NotificationActivity;

import io.realm.Realm;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Home, markets, stocks, search and live market, as the app opens them from StartupActivity.
 */
public class HomeTest extends AppTest {

    /**
     * Joins the symbols with commas in list order, so one string checks both which stocks are
     * listed and their order; an empty list gives an empty string.
     */
    private static String symbols(List<Stock> stocks) {
        List<String> symbols = new ArrayList<>();
        for (Stock stock : stocks)
            symbols.add(stock.getSymbol());
        return String.join(",", symbols);
    }

    /**
     * The page's view must already exist, and the cast fails if its recView holds any other
     * adapter type.
     */
    private static ExpandableRecAdapter stocks(Fragment page) {
        return (ExpandableRecAdapter) ((RecyclerView) page.getView().findViewById(R.id.recView)).getAdapter();
    }

    /**
     * The loop compares the first ten titles with CommonHelper.MAIN_PAGE_TITLE, and the count
     * check after it also fails on an eleventh page.
     */
    @Test
    public void homeHasItsPagesDrawerBottomBarAndMarketStatus() {
        MainActivity main = startHome();
        ViewPager pager = main.findViewById(R.id.vpHome);
        for (int i = 0; i < 10; i++)
            assertEquals(CommonHelper.MAIN_PAGE_TITLE[i], pager.getAdapter().getPageTitle(i));
        assertEquals(10, pager.getAdapter().getCount());
        assertEquals("Open", ((TextView) main.findViewById(R.id.tvMarketStatus)).getText().toString());
        // Right after start the last update is under a day old, so the label holds only the
        // 12-hour time with its AM/PM marker.
        assertEquals(new SimpleDateFormat("hh:mm a").format(new Date(RealmDataModel.getLastUpdatedTime().getTime())),
                ((TextView) main.findViewById(R.id.tvLastUpdatedTime)).getText().toString());

        NavigationView drawer = main.findViewById(R.id.navView);
        // Each pair is a drawer item id and the pager index it must select; the drawer order is
        // not the page order, e.g. the technical item opens index 5.
        int[][] drawerPages = {{R.id.action_technical, 5}, {R.id.action_market, 0}, {R.id.action_stocks, 1},
                {R.id.action_search_stock, 2}, {R.id.action_live_market, 3}, {R.id.action_fundamental, 4},
                {R.id.action_online_portfilio, 6}, {R.id.action_watch_list, 7}, {R.id.action_port_folio, 8},
                {R.id.action_announcement, 9}};
        for (int[] item : drawerPages) {
            drawer.getMenu().performIdentifierAction(item[0], 0);
            assertEquals(item[1], pager.getCurrentItem());
        }
        // These two entries start other screens instead of moving the pager.
        drawer.getMenu().performIdentifierAction(R.id.action_account, 0);
        started(AccountFormActivity.class);
        drawer.getMenu().performIdentifierAction(R.id.action_notification, 0);
        started(NotificationActivity.class);

        // The bottom bar reaches four pages; its account entry, like the drawer's, starts a
        // screen.
        int[][] bottomPages = {{R.id.llStocks, 1}, {R.id.llFundamental, 4}, {R.id.llTechnicals, 5}, {R.id.llScsPortfolio, 6}};
        for (int[] item : bottomPages) {
            main.findViewById(item[0]).performClick();
            assertEquals(item[1], pager.getCurrentItem());
        }
        main.findViewById(R.id.llAccount).performClick();
        started(AccountFormActivity.class);
        assertFalse(ShadowToast.showedToast("Notification"));
    }

    @Test
    public void lastUpdateShowsTheTimeWithinADayAndTheDateAfter() {
        MainActivity main = startHome();
        long time = RealmDataModel.getLastUpdatedTime().getTime();
        assertEquals(new SimpleDateFormat("hh:mm a").format(new Date(time)),
                ((TextView) main.findViewById(R.id.tvLastUpdatedTime)).getText().toString());

        // One day plus one minute in milliseconds before now puts the stored update a minute past
        // a day old, so the label must switch to the dd/MMM/yyyy date.
        long old = System.currentTimeMillis() - 86400000L - 60000L;
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(new UpdatedTime(old));
        realm.commitTransaction();
        // A new MainActivity is opened so that the screen reads the changed update time.
        main = open(MainActivity.class, null);
        assertEquals(new SimpleDateFormat("dd/MMM/yyyy").format(new Date(old)),
                ((TextView) main.findViewById(R.id.tvLastUpdatedTime)).getText().toString());
    }

    @Test
    public void refreshSyncsWithADialogAndRebuildsThePages() {
        MainActivity main = startHome();
        ViewPager pager = main.findViewById(R.id.vpHome);
        page(pager, 7);
        PagerAdapter before = pager.getAdapter();
        // Only call keys added after this index are compared, so requests made during start don't
        // count.
        int calls = calls().size();
        shadowOf(main).clickMenuItem(R.id.action_refresh);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Another call's failure leaves the sync running.
        main.onFailure("Login|", new Exception("offline"));
        assertTrue(dialog.isShowing());
        // The dialog closing marks the end of the sync; after that exactly these two keys must
        // have been added, in this order.
        await(() -> !dialog.isShowing());
        assertEquals(Arrays.asList("KSE Indices", "AllData"), calls().subList(calls, calls().size()));
        // A new adapter instance shows the pages were rebuilt, and page 7 stays selected across
        // the rebuild.
        assertNotSame(before, pager.getAdapter());
        assertEquals(7, pager.getCurrentItem());
        // The rebuilt pager has one page listener, so the search page opens the keyboard once.
        pager.setCurrentItem(2);
        assertTrue(shadowOf((InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
    }

    @Test
    public void marketsPageListsIndicesAndOpensTheirStocksAndMovers() {
        MainActivity main = startHome();
        RecyclerView markets = page((ViewPager) main.findViewById(R.id.vpHome), 0).getView().findViewById(R.id.rvList);
        assertEquals(Arrays.asList(
                "KSE100|45,210.55|312.40| (0.70%)|28.20 M|45,320.10|44,870.25|44,898.15",
                "KSE30|18,342.70|-85.15| (-0.46%)|13.54 M|18,460.00|18,290.35|18,427.85",
                "KMI30|72,105.30|410.65| (0.57%)|16.43 M|72,240.80|71,590.10|71,694.65"), rows(markets));
        TextView up = row(markets, "KSE100").findViewById(R.id.tvChange);
        TextView down = row(markets, "KSE30").findViewById(R.id.tvChange);
        // A positive change is drawn in green_mat and a negative one in text_color_red, as KSE100
        // (312.40) and KSE30 (-85.15) show.
        assertEquals(main.getResources().getColor(R.color.green_mat), up.getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.text_color_red), down.getCurrentTextColor());

        row(markets, "KMI30").performClick();
        // Tapping an index row opens its detail screen, which uses the vpHome id for its own
        // pager.
        MarketDetailActivity detail = next(MarketDetailActivity.class);
        ViewPager pager = detail.findViewById(R.id.vpHome);
        assertEquals("All", pager.getAdapter().getPageTitle(0));
        assertEquals("BRPL,DFUL,GRCM,KPRF,SGEX", symbols(stocks(page(pager, 0)).getChilds()));

        assertEquals("MOVERS", pager.getAdapter().getPageTitle(1));
        List<String> movers = new ArrayList<>();
        for (Object header : stocks(page(pager, 1)).getParentList()) {
            StockHeader group = (StockHeader) header;
            movers.add(group.getHeading() + ":" + symbols(group.getChildList()));
        }
        // Sorting the strings removes any dependence on group order while each group's symbol
        // order still counts; here Losers lists Gainers' five symbols in reverse.
        movers.sort(null);
        assertEquals(Arrays.asList("Gainers:BRPL,GRCM,KPRF,SGEX,DFUL", "Losers:DFUL,SGEX,KPRF,GRCM,BRPL",
                "Volume Leaders:KPRF,BRPL,SGEX,GRCM,DFUL"), movers);

        // A code that matches no market opens an empty screen under the app's title.
        detail = open(MarketDetailActivity.class, new Intent(app(), MarketDetailActivity.class).putExtra("Key", "NONE"));
        assertEquals("Standard Capital", detail.getSupportActionBar().getTitle());
        assertNull(((ViewPager) detail.findViewById(R.id.vpHome)).getAdapter());
    }

    @Test
    public void stocksPageSortsFiltersBySectorAndOpensSnapshots() {
        MainActivity main = startHome();
        Fragment page = page((ViewPager) main.findViewById(R.id.vpHome), 1);
        // The adapter is read once; the sort and sector checks expect this same adapter's children
        // to change.
        ExpandableRecAdapter adapter = stocks(page);
        assertEquals("All Stocks", ((StockHeader) adapter.getParentList().get(0)).getHeading());
        Spinner sort = page.getView().findViewById(R.id.spSort);
        Spinner sector = page.getView().findViewById(R.id.spSector);

        // Each key in the spinner's order, then one more pass so that ties keep the order the
        // previous key left: CTBK and DFUL trade the same volume.
        String[] expected = {
                "APIC,BRPL,CTBK,DFUL,GMBL,GRCM,KPRF,NRBK,SGEX,SHIC",
                "APIC,BRPL,CTBK,DFUL,GRCM,GMBL,KPRF,NRBK,SHIC,SGEX",
                "KPRF,GMBL,BRPL,NRBK,SGEX,GRCM,CTBK,DFUL,APIC,SHIC",
                "SHIC,APIC,CTBK,DFUL,GRCM,SGEX,NRBK,BRPL,GMBL,KPRF",
                "NRBK,BRPL,GRCM,KPRF,GMBL,APIC,SGEX,SHIC,CTBK,DFUL",
                "DFUL,CTBK,SHIC,SGEX,APIC,GMBL,KPRF,GRCM,BRPL,NRBK",
                "KPRF,APIC,GRCM,BRPL,NRBK,GMBL,SGEX,SHIC,CTBK,DFUL",
                "DFUL,CTBK,SHIC,SGEX,GMBL,NRBK,BRPL,GRCM,APIC,KPRF",
                "DFUL,CTBK,NRBK,BRPL,SHIC,SGEX,GRCM,GMBL,KPRF,APIC",
                "APIC,KPRF,GMBL,GRCM,SGEX,SHIC,BRPL,NRBK,CTBK,DFUL"};
        // The failure message is the selected sort label, so a failure names the key whose order
        // went wrong.
        for (int i = 0; i < expected.length; i++) {
            sort.setSelection(i);
            // idle() lets the spinner's selection callback run before the list is read.
            idle();
            assertEquals(sort.getSelectedItem().toString(), expected[i], symbols(adapter.getChilds()));
        }
        // Worked trace: key 8 leaves DFUL ahead of CTBK, and key 2 then sorts that order stably,
        // so the tied pair stays DFUL,CTBK, unlike the CTBK,DFUL of the first pass, where key 1
        // had left CTBK first.
        sort.setSelection(8);
        idle();
        sort.setSelection(2);
        idle();
        assertEquals("KPRF,GMBL,BRPL,NRBK,SGEX,GRCM,DFUL,CTBK,APIC,SHIC", symbols(adapter.getChilds()));

        assertEquals(Arrays.asList("All Sectors", "Banks and Finance", "Cement", "Oil and Gas"),
                Arrays.asList(sector.getItemAtPosition(0), sector.getItemAtPosition(1), sector.getItemAtPosition(2),
                        sector.getItemAtPosition(3)));
        sector.setSelection(3);
        idle();
        // Sector 3 keeps its four stocks in the order the last sort left them: KPRF,BRPL,SGEX,DFUL
        // is that order with the others removed.
        assertEquals("KPRF,BRPL,SGEX,DFUL", symbols(adapter.getChilds()));
        sector.setSelection(2);
        idle();
        assertEquals("GRCM", symbols(adapter.getChilds()));
        sector.setSelection(0);
        idle();
        // Choosing All Sectors brings back all ten.
        assertEquals(10, adapter.getChilds().size());

        row((RecyclerView) page.getView().findViewById(R.id.recView), "SGEX").performClick();
        // The tapped symbol reaches SnapshotActivity in the Key extra.
        assertEquals("SGEX", started(SnapshotActivity.class).getStringExtra("Key"));
    }

    @Test
    public void searchPageFiltersBySymbolOrNameInAnyCase() {
        MainActivity main = startHome();
        Fragment page = page((ViewPager) main.findViewById(R.id.vpHome), 2);
        EditText search = page.getView().findViewById(R.id.etSearch);
        RecyclerView list = page.getView().findViewById(R.id.recView);
        assertEquals(10, rows(list).size());

        // Each setText is followed by no idle(), so the list must change as the text changes.
        search.setText("DFUL");
        // A row holds the symbol, the name after " - ", then the sector.
        assertEquals(Arrays.asList("DFUL| - Desert Fuel Limited|Oil and Gas"), rows(list));
        search.setText("");
        assertEquals(10, rows(list).size());
        // No symbol contains "bank", so these three matches come from names, and "Bank" giving the
        // same count shows case is ignored.
        search.setText("bank");
        assertEquals(3, rows(list).size());
        search.setText("Bank");
        assertEquals(3, rows(list).size());
        search.setText("zzz");
        assertEquals(0, rows(list).size());
        // The clear button empties the box, and the full list comes back.
        page.getView().findViewById(R.id.ivClear).performClick();
        assertEquals("", search.getText().toString());
        assertEquals(10, rows(list).size());

        row(list, "GMBL").performClick();
        assertEquals("GMBL", started(SnapshotActivity.class).getStringExtra("Key"));
    }

    @Test
    public void liveMarketPageAddsRemovesAndRefreshesItsQuotes() {
        MainActivity main = startHome();
        // Start leaves two stocks in the live market list before the page is opened.
        await(() -> RealmDataModel.getLiveMarketCount() == 2);
        Fragment page = page((ViewPager) main.findViewById(R.id.vpHome), 3);
        RecyclerView list = page.getView().findViewById(R.id.rvList);
        assertEquals(2, rows(list).size());
        // The page refreshes as soon as it shows; let that answer land first.
        await(() -> calls().contains("MyStocksnew,NRBK,BRPL,"));
        // The extra wait lets that answer be stored and drawn before the stale value is written
        // below, so the answer can't overwrite it.
        waitFor(300);

        // A quote that went stale here shows when the list is drawn again for an added stock.
        Stock stale = RealmDataModel.findByKey("symbol", "BRPL");
        stale.setBidPrice(1);
        RealmDataModel.saveStock(stale);
        // Adding GRCM through the search dialog closes the dialog and redraws the list from stored
        // quotes, which is why BRPL then shows 1.00.
        Fragment search = addThroughSearch(page.getView().findViewById(R.id.fabAdd), page.getFragmentManager(), "GRCM");
        assertFalse(search.isAdded());
        String grcm = texts(row(list, "GRCM"));
        // Every one of these values must appear in the GRCM row; the message names the row text
        // and the missing value.
        for (String value : new String[]{"67.30", "67.40", "67.80", "65.90", "1,875,000.00", "+1.10"})
            assertTrue(grcm + " shows " + value, grcm.contains(value));
        assertTrue(texts(row(list, "BRPL")).contains("1.00"));
        assertEquals(3, RealmDataModel.getLiveMarketCount());

        // Deleting NRBK removes it from both the list and the stored count.
        row(list, "NRBK").findViewById(R.id.ivDelete).performClick();
        assertEquals(2, rows(list).size());
        assertEquals(2, RealmDataModel.getLiveMarketCount());

        // The next refresh, 5 s after the first, asks for the page's symbols and redraws them.
        await(() -> calls().contains("MyStocksnew,BRPL,GRCM,") && texts(row(list, "BRPL")).contains("121.55"));
    }
}
