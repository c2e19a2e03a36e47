/*
 * Drives the portfolio screens through their views under Robolectric and checks both what they
 * show and what the Realm store then holds. The home pager's page 1 is the stocks list and page 8
 * the PORTFOLIO page. trade fills and submits the buy form (page 0) or the sell form (page 1) of a
 * PortfolioTransactionActivity. lots reads the stored lots of the portfolio's first holding back
 * as shares@cost strings. The fields main and pager are set at the start of each test, before any
 * helper that reads them runs.
 */
package com.mivevex.scstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mivevex.scstock.Activity.MainActivity;
import com.mivevex.scstock.Activity.PortfolioListActivity;
import com.mivevex.scstock.Activity.PortfolioTransactionActivity;
import com.mivevex.scstock.Activity.SnapshotActivity;
import com.mivevex.scstock.Database.RealmDataModel;
import com.mivevex.scstock.Models.PortFolioListItem;
import com.mivevex.scstock.Models.PortfolioTransactionItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Local portfolios: the PORTFOLIO page, the picker on the stocks list, buying and selling, and a
 * portfolio's holdings with their transactions.
 */
public class PortfolioTest extends AppTest {
    private MainActivity main;
    private ViewPager pager;

    private RecyclerView portfolios() {
        return page(pager, 8).getView().findViewById(R.id.rvList);
    }

    /** The stocks page's options menu, "add to portfolio", then the portfolio picked. */
    private PortfolioTransactionActivity pickFromStocks(String symbol) {
        // Every caller creates the Growth portfolio first, so the picker that follows the menu
        // option has Growth to choose.
        addFromStocks(main, symbol, R.id.action_port_folio, "Growth");
        return next(PortfolioTransactionActivity.class);
    }

    private static void trade(PortfolioTransactionActivity screen, int page, String price, String shares) {
        View form = ((Fragment) page(screen.findViewById(R.id.pager), page)).getView();
        ((EditText) form.findViewById(page == 0 ? R.id.etPurchasePrice : R.id.etSellPrice)).setText(price);
        ((EditText) form.findViewById(R.id.etNoOfShares)).setText(shares);
        // The buy and sell forms share etNoOfShares but have their own price field and button, so
        // page selects both; idle runs next so the click's toast or finishing has settled before
        // the caller asserts.
        form.findViewById(page == 0 ? R.id.btnBuy : R.id.btnSell).performClick();
        idle();
    }

    private PortfolioTransactionActivity buy(String price, String shares) {
        waitFor(5); // transactions are keyed by the time they are made
        PortfolioTransactionActivity screen = pickFromStocks("NRBK");
        trade(screen, 0, price, shares);
        return screen;
    }

    private static List<String> lots() {
        List<String> lots = new ArrayList<>();
        // Only the first holding is read: NRBK in the first test, and CTBK in the last, where the
        // NRBK sell adds nothing. Costs print as doubles, so a price of 5 shows as 5.0.
        PortFolioListItem holding = RealmDataModel.getPortfolioItem("name", "Growth").getItemList().get(0);
        for (PortfolioTransactionItem item : holding.getTransactionItems())
            lots.add(item.getNoOfShares() + "@" + item.getPurchaseCost());
        return lots;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void portfolioBuysSellsFirstInFirstOutAndDropsDeletedTransactions() {
        main = startHome();
        pager = main.findViewById(R.id.vpHome);
        pickOption(row((RecyclerView) page(pager, 1).getView().findViewById(R.id.recView), "NRBK"), R.id.action_port_folio);
        // Picking "add to portfolio" before any portfolio exists gives this toast instead of a
        // picker.
        assertEquals("No item in Portfolio, please add an item first in portfolio tab", ShadowToast.getTextOfLatestToast());
        createList(page(pager, 8), "Growth");
        assertEquals(1, rows(portfolios()).size());

        assertTrue(buy("5", "10").isFinishing());
        assertTrue(buy("9", "30").isFinishing());
        assertTrue(RealmDataModel.findByKey("symbol", "NRBK").isInPortFolio());

        row(portfolios(), "Growth").performClick();
        PortfolioListActivity list = next(PortfolioListActivity.class);
        RecyclerView holdings = list.findViewById(R.id.rvList);
        View holding = row(holdings, "NRBK");
        // Lots of 10 at 5 and 30 at 9 give 40 shares costing 50 + 270 = 320, so the average cost
        // is 320 / 40 = 8.00. At NRBK's close of 182.45 the market value is 40 × 182.45 =
        // 7,298.00, the total P/L is 7,298 − 320 = 6,978.00, and the day's P/L is 40 × the 2.35
        // change = 94.00.
        assertEquals("40.00", text(holding, R.id.tvShares));
        assertEquals("8.00", text(holding, R.id.tvAvgCost));
        assertEquals("7,298.00", text(holding, R.id.tvMarketValue));
        assertEquals("94.00", text(holding, R.id.tvDaysPl));
        assertEquals("6,978.00", text(holding, R.id.tvTotalPl));

        holding.findViewById(R.id.tvSell).performClick();
        PortfolioTransactionActivity sell = next(PortfolioTransactionActivity.class);
        // Tapping a holding's Sell opens the transaction screen already on page 1, its sell form.
        assertEquals(1, ((ViewPager) sell.findViewById(R.id.pager)).getCurrentItem());
        // 41 shares exceed the 40 held, so the sale is refused with this toast and the screen
        // stays open for another try.
        trade(sell, 1, "200", "41");
        assertEquals("Shares Owned: 40", ShadowToast.getTextOfLatestToast());
        assertFalse(sell.isFinishing());
        // Selling 12 first-in-first-out empties the 10-share lot at 5 and takes 2 from the lot at
        // 9. That leaves one lot of 28 at 9, hence the average of 9.00.
        trade(sell, 1, "200", "12");
        assertTrue(sell.isFinishing());
        assertEquals("[28@9.0]", lots().toString());
        comeBack(list);
        assertEquals("28.00", text(row(holdings, "NRBK"), R.id.tvShares));
        assertEquals("9.00", text(row(holdings, "NRBK"), R.id.tvAvgCost));

        // The new lot of 4 at 6 comes after the remaining lot, so the stored lots stay in purchase
        // order.
        buy("6", "4");
        assertEquals("[28@9.0, 4@6.0]", lots().toString());
        comeBack(list);
        row((RecyclerView) list.findViewById(R.id.rvList), "NRBK").findViewById(R.id.tvDetail).performClick();
        idle();
        // The detail list is a fragment in the list screen's container; its two rows are the lots
        // 28@9 and 4@6.
        RecyclerView detail = list.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.recView);
        assertEquals(2, rows(detail).size());
        // A second tap while the row is being removed is ignored.
        View delete = row(detail, "4.00").findViewById(R.id.ivDelete);
        delete.performClick();
        delete.performClick();
        assertEquals("[28@9.0]", lots().toString());
        // Backing out and reopening the detail shows that the deletion reached the stored holding,
        // not just the adapter.
        list.onBackPressed();
        idle();
        row((RecyclerView) list.findViewById(R.id.rvList), "NRBK").findViewById(R.id.tvDetail).performClick();
        idle();
        detail = list.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.recView);
        assertEquals(1, rows(detail).size());

        row((RecyclerView) list.findViewById(R.id.rvList), "NRBK").performClick();
        assertEquals("NRBK", started(SnapshotActivity.class).getStringExtra("Key"));

        // Deleting Growth from the PORTFOLIO page empties the store, since no other portfolio
        // exists here.
        row(portfolios(), "Growth").findViewById(R.id.ivDelete).performClick();
        assertEquals(0, RealmDataModel.getPortfolioList().size());
    }

    @Test
    public void aBuyNeedsAPriceAndAShareCount() {
        main = startHome();
        pager = main.findViewById(R.id.vpHome);
        createList(page(pager, 8), "Growth");
        PortfolioTransactionActivity screen = pickFromStocks("NRBK");
        // Each missing field stops the buy with its own toast. The price check runs with 10 shares
        // given and the shares check with a price of 5 given, so each check is reached on its own.
        trade(screen, 0, "", "10");
        assertEquals("Please Enter Price", ShadowToast.getTextOfLatestToast());
        trade(screen, 0, "5", "");
        assertEquals("Please Enter Shares", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(0, RealmDataModel.getPortfolioItem("name", "Growth").getItemCount());
    }

    @Test
    public void sellingAStockThatThePortfolioDoesNotHoldTakesNothingOff() {
        main = startHome();
        pager = main.findViewById(R.id.vpHome);
        createList(page(pager, 8), "Growth");
        // Growth first holds CTBK, 10 at 5, so the NRBK sell below meets a portfolio that has
        // items, but not this stock.
        trade(pickFromStocks("CTBK"), 0, "5", "10");
        PortfolioTransactionActivity screen = pickFromStocks("NRBK");
        // A zero-share sell of a stock the portfolio does not hold still closes the screen. The
        // holding count stays 1 and CTBK's lot is untouched.
        trade(screen, 1, "200", "0");
        assertTrue(screen.isFinishing());
        assertEquals(1, RealmDataModel.getPortfolioItem("name", "Growth").getItemCount());
        assertEquals("[10@5.0]", lots().toString());
    }
}
