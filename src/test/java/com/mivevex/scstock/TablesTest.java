/*
 * Checks the home pager's list pages (4 FUNDAMENTALS, 5 TECHNICAL, 9 ANNOUNCEMENTS) and the table
 * screens their names open. names waits until a page's name list has rows, since the names come in
 * after the page is shown. Each test then taps a name, waits for the table's rows and compares
 * their texts joined by "|". The last test stops the shared back-end server to make a call fail,
 * and restarts it before returning.
 */
package com.mivevex.scstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import backend.BackEndServer;

import com.mivevex.scstock.Activity.AnnouncementListActivity;
import com.mivevex.scstock.Activity.FundamentalListActivity;
import com.mivevex.scstock.Activity.MainActivity;
import com.mivevex.scstock.Activity.SnapshotActivity;
import com.mivevex.scstock.Activity.TechnicalListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The FUNDAMENTALS, TECHNICAL and ANNOUNCEMENTS pages and the tables they open.
 */
public class TablesTest extends AppTest {

    private static RecyclerView names(ViewPager pager, int position) {
        RecyclerView list = ((Fragment) page(pager, position)).getView().findViewById(R.id.recView);
        await(() -> rows(list).size() > 0);
        return list;
    }

    private static int color(View view, int id) {
        return ((TextView) view.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void fundamentalsPageOpensATableWhoseRowsOpenSnapshots() {
        MainActivity main = startHome();
        RecyclerView names = names((ViewPager) main.findViewById(R.id.vpHome), 4);
        assertEquals(Arrays.asList("Price To Earnings", "Dividend Yield", "Price To Book"), rows(names));
        row(names, "Price To Earnings").findViewById(R.id.tvFundamental).performClick();
        FundamentalListActivity table = next(FundamentalListActivity.class);
        RecyclerView rows = table.findViewById(R.id.recView);
        // Ten rows, matching the ten stocks stored at start-up.
        await(() -> rows(rows).size() == 10);
        // The header is read from tv1's parent, the row of column titles above the list.
        assertEquals("company code|trading close|fpe", texts((View) table.findViewById(R.id.tv1).getParent()));
        // A row's texts end with the company name after the table's columns.
        assertEquals("NRBK|182.45|7.42|Northern Ridge Bank Limited", rows(rows).get(0));
        row(rows, "DFUL").performClick();
        assertEquals("DFUL", started(SnapshotActivity.class).getStringExtra("Key"));
    }

    @Test
    public void technicalPageOpensATableColouredBySignalAndKeepsItsNamesOffline() {
        MainActivity main = startHome();
        RecyclerView names = names((ViewPager) main.findViewById(R.id.vpHome), 5);
        assertEquals(Arrays.asList("Trading Signals", "Moving Averages", "Support And Resistance"), rows(names));
        row(names, "Trading Signals").findViewById(R.id.tvFundamental).performClick();
        // The table is opened from the intent the tap started, which carries type 1 for Trading
        // Signals.
        Intent intent = started(TechnicalListActivity.class);
        assertEquals(1, intent.getIntExtra("type", 0));
        TechnicalListActivity table = open(TechnicalListActivity.class, intent);
        RecyclerView rows = table.findViewById(R.id.recView);
        await(() -> rows(rows).size() == 10);
        assertEquals("company code|signal|trend|trading close", texts((View) table.findViewById(R.id.tv1).getParent()));
        View up = row(rows, "NRBK"), down = row(rows, "CTBK");
        assertEquals("NRBK|BUY|Bullish|182.45|Northern Ridge Bank Limited", texts(up));
        // The signal column tv2 is green for NRBK's BUY and red for CTBK.
        assertEquals(table.getResources().getColor(R.color.text_color_green), color(up, R.id.tv2));
        assertEquals(table.getResources().getColor(R.color.text_color_red), color(down, R.id.tv2));
        down.performClick();
        assertEquals("CTBK", started(SnapshotActivity.class).getStringExtra("Key"));

        // After going offline a fresh home screen still lists the technical names, and no
        // Technicals call appears among the calls made since. The names therefore come from the
        // store.
        offline();
        int calls = calls().size();
        main = open(MainActivity.class, null);
        names = names((ViewPager) main.findViewById(R.id.vpHome), 5);
        assertEquals(Arrays.asList("Trading Signals", "Moving Averages", "Support And Resistance"), rows(names));
        assertFalse(calls().subList(calls, calls().size()).contains("Technicals"));
    }

    @Test
    public void announcementsPageOpensCardsHeadedByTheirFirstColumn() {
        MainActivity main = startHome();
        RecyclerView names = names((ViewPager) main.findViewById(R.id.vpHome), 9);
        assertEquals(Arrays.asList("Board Meetings", "Dividend Announcements"), rows(names));
        row(names, "Board Meetings").findViewById(R.id.tvFundamental).performClick();
        AnnouncementListActivity screen = next(AnnouncementListActivity.class);
        assertEquals("Board Meetings", screen.getSupportActionBar().getTitle());
        LinearLayout cards = screen.findViewById(R.id.llContainer);
        await(() -> cards.getChildCount() == 3);
        // A card begins with "name (symbol)" taken from its first column, followed by label and
        // value pairs.
        assertEquals("Northern Ridge Bank Limited (NRBK)|Date|Dec 18 2026|Time|11:00AM|Agenda|"
                + "Quarterly accounts for the period ended Sep 30 2026", texts(cards.getChildAt(0)));
        // The heading is the first child of the card's item container. getTextSize gives pixels,
        // so it is compared with a 0.5 tolerance.
        TextView heading = ((LinearLayout) cards.getChildAt(0).findViewById(R.id.itemContainer)).getChildAt(0).findViewById(R.id.tvValue);
        assertEquals(17, heading.getTextSize(), 0.5);
    }

    @Test
    public void aFailedCallSaysNoListFound() {
        startHome();
        // The port is kept so the server can be brought back on it.
        int port = server.port();
        server.stop();
        try {
            FundamentalListActivity table = open(FundamentalListActivity.class,
                    new Intent(app(), FundamentalListActivity.class).putExtra("Key", "Price To Earnings"));
            // The table is opened directly with Key "Price To Earnings", so its own call is the
            // one that fails. It shows "No list found" and no rows.
            await(() -> "No list found".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(rows((RecyclerView) table.findViewById(R.id.recView)).isEmpty());
        } finally {
            // This is in finally so the shared server field is live again even when an assertion
            // fails.
            server = BackEndServer.start(port);
        }
    }
}
