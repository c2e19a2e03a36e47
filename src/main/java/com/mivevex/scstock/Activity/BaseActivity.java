/*
 * Base for screens that sync market data and can refresh the watch list on a timer.
 * callServicesWithDialog or callServicesWithoutDialog starts a sync: it requests markets, logs a
 * registered user into the online portfolio, and fetches live markets when none are stored.
 * Results come back through onSuccess and onFailure keyed by call ID; the "KSE Indices" result
 * starts the full stock download, and that download's success or failure dismisses the progress
 * dialog and reports to the SyncCallback. Subclasses set isTimerOn to have the refresh timer
 * follow onResume and onPause.
 */
package com.mivevex.scstock.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mivevex.scstock.Database.RealmDataModel;
import com.mivevex.scstock.Database.ServiceCallback;
import com.mivevex.scstock.Database.SyncCallback;
import com.mivevex.scstock.Database.UserDb;
import com.mivevex.scstock.Models.PortfolioUser;
import com.mivevex.scstock.Models.Stock;
import com.mivevex.scstock.Models.Type;
import com.mivevex.scstock.Service.ServiceCalls;
import com.mivevex.scstock.Utils.CommonHelper;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseActivity extends AppCompatActivity implements ServiceCallback {
    private static final int initCount = 4;
    private static int totalCount = initCount;
    Timer timer;
    private int successCount = 0, failureCount = 0;
    TimerTask timerTask;
    ProgressDialog dialog;
    protected boolean isTimerOn;
    private SyncCallback syncCallback;
    /**
     * Refresh interval in milliseconds, 10 seconds between runs.
     */
    int period = 10000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServiceCalls.setContext(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isTimerOn) {
            stopTimer();
            Log.v("timer ", "Timer is stopped");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isTimerOn) {
            startTimer();
            Log.v("timer ", "Timer is started");
        }
    }

    /**
     * A cancelled Timer cannot be scheduled again, so each start builds a new Timer and task.
     */
    protected void startTimer() {
        timer = new Timer();
        initializeTimerTask();
        // The first run is immediate, then one every period, on the timer's own thread.
        timer.schedule(timerTask, 0, period);
    }

    protected void stopTimer() {
        if (timer != null)
            timer.cancel();
    }

    private void initializeTimerTask() {
        timerTask = new TimerTask() {
            public void run() {
                // The watch list update is skipped when no stocks are stored.
                List<Stock> stocks = RealmDataModel.getStockList(Type.All);
                if (stocks != null && stocks.size() > 0)
                    ServiceCalls.updateWatchList(BaseActivity.this);
            }
        };
    }

    private void callServices() {
        totalCount = 1; successCount = 0; failureCount = 0;
        // Without network the sync ends here: the callback gets onNetworkFail and any progress
        // dialog is dismissed.
        if (CommonHelper.isNetworkAvailable(this)) {
            ServiceCalls.getMarkets(this);
            if (UserDb.isRegistered(this)) {
                PortfolioUser user = UserDb.getUser(this);
                if (user != null) {
                    // Login request format: "Login|name|password".
                    String request = "Login" + "|" + user.getUserName() + "|" + user.getPassword();
                    ServiceCalls.loginForOnlinePortfolio(this, request);
                }
            }
            if (RealmDataModel.getLiveMarketCount() == 0)
                ServiceCalls.getLiveMarkets("MarketView", this);
        } else {
            Toast.makeText(this, "Network not available", Toast.LENGTH_SHORT).show();
            if (syncCallback != null)
                syncCallback.onNetworkFail();
            if (dialog != null)
                dialog.dismiss();
        }
    }

    protected void callServicesWithDialog(SyncCallback callback, String title, String message) {
        syncCallback = callback;
        // Back can cancel the dialog, but the calls already started keep running.
        dialog = ProgressDialog.show(BaseActivity.this, title, message);
        dialog.setCancelable(true);
        callServices();
    }

    protected void callServicesWithoutDialog(SyncCallback callback) {
        syncCallback = callback;
        callServices();
    }

    @Override
    public void onSuccess(String callID, Object data) {
        successCount++;
        Log.e("Call success", callID + " ");
        switch (callID) {
            case "KSE Indices":
                ServiceCalls.getAllStocks("AllData", this);
                break;
            case "Login|":
                // A false login result logs the user out with a toast; a true one fetches the
                // user's online portfolios.
                if (data != null && data instanceof Boolean) {
                    boolean result = (Boolean) data;
                    if (result) {
                        if (UserDb.isRegistered(this)) {
                            PortfolioUser user = UserDb.getUser(this);
                            if (user != null) {
                                totalCount += 1;
                                ServiceCalls.getOnlinePortfolios(this, "Portfolio" + "|" + user.getUserName());
                            }
                        }
                    } else {
                        UserDb.logout(this);
                        Toast.makeText(this, "your credentials for scs portfolio no longer works, Please Login again", Toast.LENGTH_LONG).show();
                    }
                    Log.d("online login:", "" + data);
                }
                break;
            case "Portfolio|":
                Log.d("online portfolios:", "online portfolios downloaded");
                break;
            case "AllData":
                // Completing "AllData" records the update time and ends the sync.
                RealmDataModel.saveLastUpdatedTime();
                if (dialog != null)
                    dialog.dismiss();
                if (syncCallback != null)
                    syncCallback.onSynced(true);
                else
                    Log.e("ScStock Sync", "sync callback is null");
                return;
        }
    }

    @Override
    public void onFailure(String callID, Exception e) {
        Log.e("Call error", callID + " " + e.getMessage());
        switch (callID) {
            case "AllData":
            case "KSE Indices":
                // A failed market or stock download still records the update time, then reports
                // onSynced(false).
                RealmDataModel.saveLastUpdatedTime();
                break;
            default:
                // Only the market and stock downloads end the sync; the other calls' failures
                // leave it running.
                return;
        }
        if (dialog != null)
            dialog.dismiss();
        if (syncCallback != null)
            syncCallback.onSynced(false);
        else
            Log.e("ScStock Sync", "sync callback is null");
    }
}
