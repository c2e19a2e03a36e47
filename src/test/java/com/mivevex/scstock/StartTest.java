/*
 * Runs the app's start-up from StartupActivity and checks where it leads: to RegisterActivity on a
 * fresh install, to MainActivity once registered, and nowhere when offline with no cached markets.
 * fillRegistration starts the app, expects the registration screen, types the three fields and
 * taps register. The tests then read the Realm store, the started activities and the records that
 * posted and calls return.
 */
package com.mivevex.scstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.mivevex.scstock.Activity.MainActivity;
import com.mivevex.scstock.Activity.RegisterActivity;
import com.mivevex.scstock.Activity.StartupActivity;
import com.mivevex.scstock.Database.RealmDataModel;
import com.mivevex.scstock.Models.Type;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * The app's start: StartupActivity, through BaseApplication, syncs with the back end and routes to
 * registration or home. This is the start that the README's start command runs.
 */
public class StartTest extends AppTest {

    private RegisterActivity fillRegistration(String name, String email, String mobile) {
        open(StartupActivity.class, null);
        RegisterActivity register = next(RegisterActivity.class);
        ((EditText) register.findViewById(R.id.etUserName)).setText(name);
        ((EditText) register.findViewById(R.id.etEmail)).setText(email);
        ((EditText) register.findViewById(R.id.etMobile)).setText(mobile);
        register.findViewById(R.id.btnRegister).performClick();
        idle();
        return register;
    }

    @Test
    public void freshInstallSyncsRegistersAndNextStartGoesHome() {
        fillRegistration("Ann", "ann@example.com", "03001234567");
        // Three markets and ten stocks are already stored by the time registration has gone
        // through.
        assertEquals(3, RealmDataModel.getMarketList().size());
        assertEquals(10, RealmDataModel.getStockList(Type.Nothing).size());

        next(MainActivity.class);
        // Exactly one registration was posted, with its fields joined by commas in form order.
        assertEquals(Collections.singletonList("Registration,Ann,ann@example.com,03001234567"), posted());
        assertEquals("ann@example.com", RealmDataModel.getUser().getEmail());

        // A second start, now registered, goes straight to home.
        open(StartupActivity.class, null);
        next(MainActivity.class);
    }

    @Test
    public void registrationWithEmptyNameOrBadEmailShowsErrorsAndPostsNothing() {
        // An empty name and an email without "@" each get an error, while the mobile "0300" gets
        // none.
        RegisterActivity register = fillRegistration("", "ann.example.com", "0300");
        assertNotNull(((EditText) register.findViewById(R.id.etUserName)).getError());
        assertNotNull(((EditText) register.findViewById(R.id.etEmail)).getError());
        assertNull(((EditText) register.findViewById(R.id.etMobile)).getError());
        assertFalse(RealmDataModel.isRegistered());
        assertNull(shadowOf((Application) app()).getNextStartedActivity());
        assertEquals(Collections.emptyList(), posted());
    }

    @Test
    public void offlineStartGoesOnOnlyWithCachedMarkets() {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The live network info is kept so it can be restored after offline().
        NetworkInfo network = manager.getActiveNetworkInfo();
        offline();
        StartupActivity startup = open(StartupActivity.class, null);
        assertTrue(startup.isFinishing());
        assertEquals("No Data found offline. please download once in online mode", ShadowToast.getTextOfLatestToast());
        // With no markets stored, start-up finishes itself with a toast and starts nothing.
        assertNull(shadowOf((Application) app()).getNextStartedActivity());

        shadowOf(manager).setActiveNetworkInfo(network);
        startHome();
        int calls = calls().size();
        offline();
        open(StartupActivity.class, null);
        next(MainActivity.class);
        // The call count is taken after an online start has cached data. An unchanged count shows
        // that the offline start reached home from the store without a back-end call.
        assertEquals(calls, calls().size());
    }
}
