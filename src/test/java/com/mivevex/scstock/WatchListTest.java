/*
 * Exercises watch lists on the home pager's page 7 and in ListActivity, checking the rows shown
 * and the Realm store: each list's stock ids and each stock's isInWatchList flag. addInList adds a
 * stock through the screen's add button and search. watched reads the flag straight from the
 * store. main and pager are set at the start of each test, before the helpers that read them.
 */
package com.mivevex.scstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mivevex.scstock.Activity.ListActivity;
import com.mivevex.scstock.Activity.MainActivity;
import com.mivevex.scstock.Activity.SnapshotActivity;
import com.mivevex.scstock.Database.RealmDataModel;
import com.mivevex.scstock.Models.Stock;
import com.mivevex.scstock.Models.Type;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Watch lists: the WATCHLIST page, the picker on the stocks list, and a list's own screen.
 */
public class WatchListTest extends AppTest {
    private MainActivity main;
    private ViewPager pager;

    private RecyclerView watchLists() {
        return page(pager, 7).getView().findViewById(R.id.rvList);
    }

    private void createList(String name) {
        createList(page(pager, 7), name);
    }

    private void addInList(ListActivity screen, String symbol) {
        addThroughSearch(screen.findViewById(R.id.fabAdd), screen.getSupportFragmentManager(), symbol);
    }

    private static boolean watched(String symbol) {
        return RealmDataModel.findByKey("symbol", symbol).isInWatchList();
    }

    @Test
    public void watchListsAreCreatedFilledRefreshedAndEmptied() {
        main = startHome();
        pager = main.findViewById(R.id.vpHome);
        pickOption(row((RecyclerView) page(pager, 1).getView().findViewById(R.id.recView), "NRBK"), R.id.action_watch_list);
        // Picking a watch list before any exists gives this toast instead of a picker.
        assertEquals("No item in watchlist, please add an item first in watchlist tab", ShadowToast.getTextOfLatestToast());

        createList("Banks");
        createList("Energy");
        assertEquals(2, rows(watchLists()).size());
        // Deleting Energy removes both its row and its stored list. The name is used again at the
        // end as a list that no longer exists.
        row(watchLists(), "Energy").findViewById(R.id.ivDelete).performClick();
        assertEquals(1, rows(watchLists()).size());
        assertEquals(1, RealmDataModel.getWatchList().size());

        addFromStocks(main, "NRBK", R.id.action_watch_list, "Banks");
        assertTrue(watched("NRBK"));
        // A quote gone stale here is put right by the list's refresh.
        Stock stale = RealmDataModel.findByKey("symbol", "NRBK");
        // A close price of 1 is saved over the real 182.45, so the refresh is visible.
        stale.setClosePrice(1);
        RealmDataModel.saveStock(stale);

        row(watchLists(), "Banks").performClick();
        ListActivity screen = next(ListActivity.class);
        RecyclerView stocks = screen.findViewById(R.id.rvList);
        // Opening the list makes a "MyStocksnew,NRBK," call, after which the row shows 182.45
        // again.
        await(() -> calls().contains("MyStocksnew,NRBK,") && texts(row(stocks, "NRBK")).contains("182.45"));

        addInList(screen, "CTBK");
        assertEquals(2, rows(stocks).size());
        // getStockIds keeps the stocks in the order they were added.
        assertEquals(Arrays.asList("NRBK", "CTBK"), RealmDataModel.getWatchItem("name", "Banks").getStockIds(null));
        row(stocks, "CTBK").performClick();
        assertEquals("CTBK", started(SnapshotActivity.class).getStringExtra("Key"));

        // A watch list that is no longer stored closes its screen.
        assertTrue(open(ListActivity.class, new Intent(app(), ListActivity.class)
                .putExtra("type", Type.WatchList).putExtra("Key", "Energy")).isFinishing());
    }

    @Test
    public void aStockIsListedOnceAndStaysWatchedWhileAnotherListHoldsIt() {
        main = startHome();
        pager = main.findViewById(R.id.vpHome);
        createList("Banks");
        createList("Favourites");
        addFromStocks(main, "NRBK", R.id.action_watch_list, "Favourites");
        // The second add of NRBK to Favourites is a duplicate and leaves one id.
        addFromStocks(main, "NRBK", R.id.action_watch_list, "Favourites");
        assertEquals(Arrays.asList("NRBK"), RealmDataModel.getWatchItem("name", "Favourites").getStockIds(null));
        row(watchLists(), "Banks").performClick();
        ListActivity screen = next(ListActivity.class);
        addInList(screen, "NRBK");
        addInList(screen, "CTBK");
        // Adding NRBK again through search is ignored too, so Banks holds two stocks in the order
        // they were added.
        addInList(screen, "NRBK");
        RecyclerView stocks = screen.findViewById(R.id.rvList);
        assertEquals(2, rows(stocks).size());
        assertEquals(Arrays.asList("NRBK", "CTBK"), RealmDataModel.getWatchItem("name", "Banks").getStockIds(null));

        // In this list the options icon removes the stock; after both taps Banks is empty.
        row(stocks, "NRBK").findViewById(R.id.ivOptions).performClick();
        row(stocks, "CTBK").findViewById(R.id.ivOptions).performClick();
        assertEquals(0, rows(stocks).size());
        assertEquals(0, RealmDataModel.getWatchItem("name", "Banks").getItemCount());
        // NRBK stays watched because Favourites still holds it, while CTBK, in no other list, is
        // no longer watched.
        assertTrue(watched("NRBK"));
        assertFalse(watched("CTBK"));
    }
}
