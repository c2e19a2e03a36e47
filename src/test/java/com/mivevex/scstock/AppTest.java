package com.mivevex.scstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import backend.BackEndServer;

import com.mivevex.scstock.Activity.MainActivity;
import com.mivevex.scstock.Activity.StartupActivity;
import com.mivevex.scstock.Database.RealmDataModel;
import com.mivevex.scstock.Models.User;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app in Robolectric against the back-end stand-in, which starts once per test JVM on a
 * free port that the app reads from scstock.baseUrl.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static BackEndServer server = BackEndServer.start(0);

    static {
        System.setProperty("scstock.baseUrl", "http://127.0.0.1:" + server.port());
    }

    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private int keysBefore, postedBefore;

    @Before
    public void markServer() {
        keysBefore = server.keys().size();
        postedBefore = server.posted().size();
    }

    /** The keys the app sent the back end during this test. */
    protected List<String> calls() {
        List<String> keys = server.keys();
        return keys.subList(keysBefore, keys.size());
    }

    /** What the app posted for the back end to keep during this test. */
    protected List<String> posted() {
        List<String> posted = server.posted();
        return posted.subList(postedBefore, posted.size());
    }

    /** Pauses and closes every screen a test opened, which stops their refresh timers. */
    @After
    public void closeScreens() {
        Collections.reverse(controllers);
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already closed by the app
            }
        }
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /** Waits until the app starts a screen, checks which, and opens it with the app's intent. */
    protected <T extends Activity> T next(Class<T> screen) {
        return open(screen, started(screen));
    }

    /** Brings an open screen back to the front, as when the screen it started closes. */
    protected void comeBack(Activity screen) {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == screen)
                controller.pause().resume();
        }
        idle();
    }

    /** Waits until the app starts a screen and checks which; returns the app's intent. */
    protected static Intent started(Class<?> screen) {
        await(() -> shadowOf((Application) app()).peekNextStartedActivity() != null);
        Intent intent = shadowOf((Application) app()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The home screen as the app reaches it for a registered user: through StartupActivity. */
    protected MainActivity startHome() {
        User user = new User();
        user.setName("Ann");
        user.setEmail("ann@example.com");
        RealmDataModel.saveUser(user);
        open(StartupActivity.class, null);
        return next(MainActivity.class);
    }

    /** The fragment a pager shows at a position, once the pager has made it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T page(ViewPager pager, int position) {
        pager.setCurrentItem(position);
        idle();
        return (T) pager.getAdapter().instantiateItem(pager, position);
    }

    /** Taps a row's options button and picks an item of the menu it pops up. */
    protected static void pickOption(View row, int item) {
        row.findViewById(R.id.ivOptions).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        idle();
    }

    /** Creates a watch list or a portfolio with the add button of its page. */
    protected static void createList(Fragment page, String name) {
        page.getView().findViewById(R.id.fabAdd).performClick();
        idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etName)).setText(name);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAdd).performClick();
        idle();
    }

    /** On the home screen's stocks page, a row's option, then the list picked in its picker. */
    protected static void addFromStocks(MainActivity main, String symbol, int option, String list) {
        Fragment stocks = page((ViewPager) main.findViewById(R.id.vpHome), 1);
        pickOption(row((RecyclerView) stocks.getView().findViewById(R.id.recView), symbol), option);
        Fragment picker = main.getSupportFragmentManager().findFragmentByTag("tag");
        row((RecyclerView) picker.getView().findViewById(R.id.rvList), list).performClick();
        idle();
    }

    /** Taps an add button that opens the search dialog, types the symbol and picks its row. */
    protected static Fragment addThroughSearch(View addButton, FragmentManager fragments, String symbol) {
        addButton.performClick();
        idle();
        Fragment search = fragments.findFragmentByTag("fsdf");
        ((EditText) search.getView().findViewById(R.id.etSearch)).setText(symbol);
        row((RecyclerView) search.getView().findViewById(R.id.recView), symbol).performClick();
        idle();
        return search;
    }

    protected static void offline() {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as the app's server answers arrive there. */
    protected static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean())
                return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    protected static void waitFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        await(() -> System.currentTimeMillis() >= end);
    }

    /** The texts of a list's rows, each row's TextViews joined by "|". */
    protected static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    /** The row of a list that shows this text. */
    protected static View row(RecyclerView list, String text) {
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text))
                return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text + " in " + rows(list));
    }

    protected static String texts(View view) {
        if (view instanceof TextView)
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
        StringBuilder builder = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = texts(((ViewGroup) view).getChildAt(i));
                if (text.length() > 0)
                    builder.append(builder.length() > 0 ? "|" : "").append(text);
            }
        }
        return builder.toString();
    }
}
