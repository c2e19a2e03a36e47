/*
 * Shows the startup screen and then picks the next screen. With a network it starts a background
 * sync through callServicesWithoutDialog and pulses the loading label until the SyncCallback
 * fires. Offline, it goes straight to onSynced(true) if a market list is already stored, or shows
 * a toast and closes if not. onSynced stops the pulse and opens MainActivity for registered users
 * or RegisterActivity otherwise, then finishes so Back does not return here.
 */
package com.mivevex.scstock.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.Toast;

import com.mivevex.scstock.Database.RealmDataModel;
import com.mivevex.scstock.Database.SyncCallback;
import com.mivevex.scstock.Models.Parent;
import com.mivevex.scstock.Models.Child;
import com.mivevex.scstock.R;
import com.mivevex.scstock.Utils.CommonHelper;

public class StartupActivity extends BaseActivity implements SyncCallback {

    TextView tvLoading;
    AlphaAnimation alphaAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup);
        tvLoading = findViewById(R.id.tvLoading);

        Parent p = new Parent();
        p.check();
        Child child = new Child();
        child.check();
        child = new Child();
        child.check();

        if (CommonHelper.isNetworkAvailable(this)) {
            callServicesWithoutDialog(this);

            startLoading();
        } else {
            // Offline, a stored market list counts as a successful sync, so the same routing in
            // onSynced runs without any network call.
            if (RealmDataModel.getMarketList() != null && RealmDataModel.getMarketList().size() > 0) {
                onSynced(true);
            } else {
                Toast.makeText(this, "No Data found offline. please download once in online mode", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    private void startLoading() {
        // The fade runs from 0 to 1 over 750 ms and repeats 3 times in reverse, which gives four
        // passes (in, out, in, out) and about 3 seconds in all unless the sync finishes first.
        alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(750);
        alphaAnimation.setRepeatCount(3);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        tvLoading.startAnimation(alphaAnimation);
    }

    private void stopLoading() {
        // The offline path never starts the animation, so alphaAnimation can still be null when
        // onSynced calls this.
        if (alphaAnimation != null) {
            alphaAnimation.cancel();
        }

    }

    @Override
    public void onSynced(boolean success) {

        stopLoading();

        // On failure nothing is routed or finished, so the activity stays on screen.
        if (success) {
            if (RealmDataModel.isRegistered()) {

                Intent intent = new Intent(this, MainActivity.class);
                // The "passingKey" flag is set only when the launching intent has extras that
                // include "click_action".
                if (getIntent().getExtras() != null && getIntent().hasExtra("click_action")) {
                    intent.putExtra("passingKey", true);
                }
                startActivity(intent);
            } else {

                Intent intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
            }
            finish();
        }


    }

    @Override
    public void onNetworkFail() {

    }
}
