/*
 * Checks the online portfolio page at pager index 6: logging in, the holdings and totals it shows,
 * the logout menu item, and the stored login that each sync tries again. login() fills and submits
 * the form, saveLogin() stores a login without the form, and text() and color() read one TextView
 * on a page. Pages are fetched again after a change, since login, logout or a redraw can swap the
 * fragment at index 6.
 */
package com.mivevex.scstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import backend.BackEndServer;

import com.mivevex.scstock.Activity.MainActivity;
import com.mivevex.scstock.Activity.StartupActivity;
import com.mivevex.scstock.Database.RealmDataModel;
import com.mivevex.scstock.Database.UserDb;
import com.mivevex.scstock.Fragment.OnlinePortfolioFragment;
import com.mivevex.scstock.Fragment.OnlinePortfolioLoginFragment;
import com.mivevex.scstock.Models.PortfolioUser;
import com.mivevex.scstock.Models.Stock;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/**
 * The SCS PORTFOLIO page: logging in to the online portfolio, its holdings and totals, logging
 * out, and the stored login checked again at each sync.
 */
public class OnlinePortfolioTest extends AppTest {

    /**
     * Page 6 must be the login form here, and idle() lets the click's handler run before the
     * caller checks errors or calls.
     */
    private static Fragment login(ViewPager pager, String user, String password) {
        Fragment page = page(pager, 6);
        ((EditText) page.getView().findViewById(R.id.etUserName)).setText(user);
        ((EditText) page.getView().findViewById(R.id.etPassword)).setText(password);
        page.getView().findViewById(R.id.btnLogin).performClick();
        idle();
        return page;
    }

    private static String text(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    private static int color(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getCurrentTextColor();
    }

    /**
     * The user name is fixed at demo, so tests vary only the password.
     */
    private static void saveLogin(String password) {
        PortfolioUser user = new PortfolioUser();
        user.setUserName("demo");
        user.setPassword(password);
        UserDb.saveUser(app(), user);
    }

    @Test
    public void loginShowsTheHoldingsAndTheirTotalsThenLogoutEndsIt() {
        MainActivity main = startHome();
        ViewPager pager = main.findViewById(R.id.vpHome);
        login(pager, "demo", "demo123");
        // The page turns into OnlinePortfolioFragment once login succeeds; the wait also covers
        // the holdings call and its three rows.
        await(() -> page(pager, 6) instanceof OnlinePortfolioFragment
                && calls().contains("Portfolio|demo") && rows((RecyclerView) page(pager, 6).getView().findViewById(R.id.rvList)).size() == 3);
        assertEquals("demo", UserDb.getUser(main).getUserName());
        Fragment page = page(pager, 6);
        assertTrue(texts(row((RecyclerView) page.getView().findViewById(R.id.rvList), "NRBK")).contains("500.00"));
        // The totals agree: 229,662.50 minus 223,450.00 is the 6,212.50 total gain, which is 2.78%
        // of the cost.
        assertEquals("223,450.00", text(page, R.id.tvTotalCost));
        assertEquals("229,662.50", text(page, R.id.tvCurrentValue));
        // The day's 3,300.00 is 1.46% of 226,362.50, the current value less that gain.
        assertEquals("3,300.00", text(page, R.id.tvDaysPl));
        assertEquals("1.46%", text(page, R.id.tvDaysPlPercent));
        assertEquals("6,212.50", text(page, R.id.tvTotalPl));
        assertEquals("2.78%", text(page, R.id.tvTotalPlPercent));
        int green = main.getResources().getColor(R.color.text_color_green);
        int red = main.getResources().getColor(R.color.text_color_red);
        assertEquals(green, color(page, R.id.tvDaysPl));
        assertEquals(green, color(page, R.id.tvTotalPl));

        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        // The logout item is visible only while the pager is on page 6.
        assertTrue(menu.findItem(R.id.action_logout).isVisible());
        pager.setCurrentItem(7);
        assertFalse(menu.findItem(R.id.action_logout).isVisible());
        pager.setCurrentItem(6);
        assertTrue(menu.findItem(R.id.action_logout).isVisible());

        // A day's fall in every holding turns the day's figures red; the total stays a gain.
        for (String symbol : Arrays.asList("NRBK", "BRPL", "GRCM")) {
            Stock stock = RealmDataModel.findByKey("symbol", symbol);
            stock.setChange(-1);
            RealmDataModel.saveStock(stock);
        }
        // onCallback(null) makes the screen redraw from the changed stored quotes, and the page is
        // fetched again after the wait.
        main.onCallback(null);
        await(() -> text(page(pager, 6), R.id.tvDaysPl).equals("-1,750.00"));
        page = page(pager, 6);
        assertEquals(red, color(page, R.id.tvDaysPl));
        assertEquals(red, color(page, R.id.tvDaysPlPercent));
        assertEquals(green, color(page, R.id.tvTotalPl));

        // Logout clears the stored login and holdings, puts the login form back and hides the
        // item.
        shadowOf(main).clickMenuItem(R.id.action_logout);
        assertNull(UserDb.getUser(main));
        assertEquals(Collections.emptyList(), RealmDataModel.getOnlinePortfolios());
        assertTrue(page(pager, 6) instanceof OnlinePortfolioLoginFragment);
        assertFalse(menu.findItem(R.id.action_logout).isVisible());
    }

    @Test
    public void emptyFieldsShowErrorsAndAWrongPasswordStoresNothing() {
        MainActivity main = startHome();
        ViewPager pager = main.findViewById(R.id.vpHome);
        // Submitting empty fields sets an error on both fields and sends no Login call.
        Fragment page = login(pager, "", "");
        assertNotNull(((EditText) page.getView().findViewById(R.id.etUserName)).getError());
        assertNotNull(((EditText) page.getView().findViewById(R.id.etPassword)).getError());
        for (String key : calls())
            assertFalse(key, key.startsWith("Login|"));

        // A wrong password is sent, and after its answer no login is stored and the form stays.
        login(pager, "demo", "wrong");
        await(() -> calls().contains("Login|demo|wrong"));
        waitFor(300);
        assertNull(UserDb.getUser(main));
        assertTrue(page(pager, 6) instanceof OnlinePortfolioLoginFragment);
    }

    @Test
    public void eachSyncChecksTheStoredLogin() {
        saveLogin("demo123");
        MainActivity main = startHome();
        // A saved login makes start log in and load the three holdings without the form.
        await(() -> RealmDataModel.getOnlinePortfolios().size() == 3);
        assertTrue(calls().containsAll(Arrays.asList("Login|demo|demo123", "Portfolio|demo")));
        // Without the server, the stored holdings stay shown.
        int port = server.port();
        server.stop();
        try {
            RecyclerView holdings = page((ViewPager) main.findViewById(R.id.vpHome), 6).getView().findViewById(R.id.rvList);
            waitFor(500);
            assertEquals(View.VISIBLE, holdings.getVisibility());
            assertEquals(3, rows(holdings).size());
        } finally {
            server = BackEndServer.start(port);
        }

        saveLogin("changed");
        // A new start with the changed password makes the sync's login fail, which clears the
        // stored user and holdings and shows the toast asking to log in again.
        open(StartupActivity.class, null);
        next(MainActivity.class);
        await(() -> UserDb.getUser(app()) == null);
        assertTrue(ShadowToast.showedToast("your credentials for scs portfolio no longer works, Please Login again"));
        assertEquals(Collections.emptyList(), RealmDataModel.getOnlinePortfolios());
    }
}
