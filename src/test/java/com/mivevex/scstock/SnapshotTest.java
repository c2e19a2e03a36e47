/*
 * Opens SnapshotActivity by tapping a row of the home pager's stocks page and checks its three
 * pages: price at position 0, fundamentals at 1 and technicals at 2. snapshot waits until the
 * pager has an adapter, because that adapter is only set once a snapshot is found and stays null
 * for an unknown symbol (the last test). sections turns each expandable list's parents into
 * "heading childCount" strings read from the adapter's data, not from the rows on screen.
 */
package com.mivevex.scstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mivevex.scstock.Activity.MainActivity;
import com.mivevex.scstock.Activity.SnapshotActivity;
import com.mivevex.scstock.Adapter.SnapshotAdapter;
import com.mivevex.scstock.Models.SnapshotHeader;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * A stock's snapshot, opened from the stocks list as the app does.
 */
public class SnapshotTest extends AppTest {

    private SnapshotActivity snapshot(MainActivity main, String symbol) {
        Fragment stocks = page((ViewPager) main.findViewById(R.id.vpHome), 1);
        row((RecyclerView) stocks.getView().findViewById(R.id.recView), symbol).performClick();
        SnapshotActivity screen = next(SnapshotActivity.class);
        await(() -> ((ViewPager) screen.findViewById(R.id.pager)).getAdapter() != null);
        return screen;
    }

    private static String text(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    private static List<String> sections(Fragment page, int list) {
        List<String> headings = new ArrayList<>();
        // Child counts come from getChildList, so they include every child of a section whether or
        // not its rows are shown.
        for (SnapshotHeader header : ((SnapshotAdapter) ((RecyclerView) page.getView().findViewById(list)).getAdapter()).getParentList())
            headings.add(header.getHeading() + " " + header.getChildList().size());
        return headings;
    }

    @Test
    public void snapshotShowsPriceFundamentalAndTechnicalPages() {
        MainActivity main = startHome();
        SnapshotActivity screen = snapshot(main, "NRBK");
        assertEquals("NRBK", screen.getSupportActionBar().getTitle());
        ViewPager pager = screen.findViewById(R.id.pager);
        Fragment price = page(pager, 0);
        assertEquals("NRBK", text(price, R.id.tvSymbol));
        assertEquals("Northern Ridge Bank Limited", text(price, R.id.tvName));
        assertEquals("Banks and Finance", text(price, R.id.tvSector));
        assertEquals("182.45", text(price, R.id.tvClosePrice));
        // A rise of 2.35 is shown in green; DFUL's fall of 4.60 below is shown in red.
        assertEquals("2.35", text(price, R.id.tvChange));
        assertEquals(screen.getResources().getColor(R.color.text_color_green),
                ((TextView) price.getView().findViewById(R.id.tvChange)).getCurrentTextColor());
        assertEquals("[Price Data 4, Performance 4, Volume Data 3, Capitalization Data 4]",
                sections(price, R.id.recViewPrice).toString());
        // A Performance row's view, recycled for a Price Data row, loses its green.
        RecyclerView prices = price.getView().findViewById(R.id.recViewPrice);
        // Its result is unused. The call is there so rows are laid out before
        // findViewHolderForAdapterPosition, which gives null for a position with no laid-out
        // holder.
        rows(prices);
        // With Price Data's parent row at 0 and its four children at 1–4, Performance's parent is
        // at 5, so position 6 is Performance's first child, given both sections show their
        // children.
        RecyclerView.ViewHolder performance = prices.findViewHolderForAdapterPosition(6);
        TextView value = performance.itemView.findViewById(R.id.tvValue);
        assertEquals(screen.getResources().getColor(R.color.text_color_green), value.getCurrentTextColor());
        prices.getAdapter().bindViewHolder(performance, 1);
        assertEquals(Color.BLACK, value.getCurrentTextColor());

        assertEquals("[Earnings 7, Equity Ratios 13, Dividends 10, Cash 2, Advances & Deposits 3]",
                sections(page(pager, 1), R.id.recViewFundamental).toString());
        Fragment technical = page(pager, 2);
        assertEquals("[Technicals 11, SCS Trading Signal 4]", sections(technical, R.id.recViewTechnical).toString());
        // texts joins a row's texts with "|", so this row holds the label and then the signal.
        String signal = texts(row((RecyclerView) technical.getView().findViewById(R.id.recViewTechnical), "Current Signal"));
        assertEquals("Current Signal|BUY", signal);

        screen = snapshot(main, "DFUL");
        price = page((ViewPager) screen.findViewById(R.id.pager), 0);
        assertEquals("-4.60", text(price, R.id.tvChange));
        assertEquals(screen.getResources().getColor(R.color.text_color_red),
                ((TextView) price.getView().findViewById(R.id.tvChange)).getCurrentTextColor());
        // DFUL has nine fundamental sections against NRBK's five, so the sections follow each
        // stock's data rather than a fixed set.
        assertEquals("[Earnings 7, Equity Ratios 13, Dividends 10, Sales 6, Enterprise Value (EV)  6, Cash 2, Profitablility 5, Liquidity 8, Solvency 4]",
                sections(page((ViewPager) screen.findViewById(R.id.pager), 1), R.id.recViewFundamental).toString());
    }

    @Test
    public void anUnknownSymbolShowsAMessageAndNoPages() {
        startHome();
        // The intent is built by hand with Key NONE, a symbol that has no snapshot, and the screen
        // is opened directly rather than from the stocks list.
        SnapshotActivity screen = open(SnapshotActivity.class, new Intent(app(), SnapshotActivity.class).putExtra("Key", "NONE"));
        await(() -> "No snapshot found".equals(ShadowToast.getTextOfLatestToast()));
        // No snapshot means no pages are set up, so the pager's adapter stays null.
        assertNull(((ViewPager) screen.findViewById(R.id.pager)).getAdapter());
    }
}
