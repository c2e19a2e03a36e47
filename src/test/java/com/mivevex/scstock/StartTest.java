package com.mivevex.scstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivevex.scstock.Activity.RegisterActivity;
import com.mivevex.scstock.Activity.StartupActivity;
import com.mivevex.scstock.Database.RealmDataModel;
import com.mivevex.scstock.Models.Type;

import org.junit.Test;

/**
 * The app's start: StartupActivity, through BaseApplication, syncs with the back end and routes.
 */
public class StartTest extends AppTest {

    @Test
    public void freshInstallSyncsAndOpensRegistration() {
        open(StartupActivity.class, null);
        next(RegisterActivity.class);
        assertEquals(3, RealmDataModel.getMarketList().size());
        assertEquals(10, RealmDataModel.getStockList(Type.Nothing).size());
        assertTrue(server.keys().contains("AllData"));
    }
}
