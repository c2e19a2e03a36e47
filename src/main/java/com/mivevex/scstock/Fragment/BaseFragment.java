/*
 * Base fragment that can poll live market data on a timer. While isTimerOn is true, onResume
 * starts a Timer that calls ServiceCalls.updateLiveMarket with this fragment as callback every
 * period milliseconds, and onPause cancels it. Subclasses set isTimerOn and override onSuccess and
 * onFailure to receive results; the versions here do nothing.
 */
package com.mivevex.scstock.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mivevex.scstock.Database.ServiceCallback;
import com.mivevex.scstock.Service.ServiceCalls;

import java.util.Timer;
import java.util.TimerTask;

public class BaseFragment extends Fragment implements ServiceCallback {

    Timer timer;
    TimerTask timerTask;
    /**
     * Poll interval in milliseconds; the first poll runs immediately.
     */
    int period = 5000;
    protected boolean isTimerOn;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isTimerOn) {
            stopTimer();
            Log.v("timer ", "Timer is stopped");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isTimerOn) {
            startTimer();
            Log.v("timer ", "Timer is started");
        }
    }

    /**
     * A new Timer and TimerTask are made on every start, because java.util.Timer cannot schedule
     * after cancel and a TimerTask cannot be scheduled twice.
     */
    protected void startTimer() {
        //set a new Timer
        timer = new Timer();

        //initialize the TimerTask's job
        initializeTimerTask();

        //schedule the timer, after the first 0ms the TimerTask will run every 5000ms
        timer.schedule(timerTask, 0, period);
    }

    protected void stopTimer() {
        // The null check covers a stop before any start.
        if (timer != null)
            timer.cancel();
    }

    private void initializeTimerTask() {
        timerTask = new TimerTask() {
            // Runs on the Timer's background thread, not the UI thread, so the callbacks may
            // arrive off the main thread.
            public void run() {
                ServiceCalls.updateLiveMarket(BaseFragment.this);
            }
        };
    }

    @Override
    public void onSuccess(String key, Object object) {

    }

    @Override
    public void onFailure(String key, Exception ex) {

    }
}
