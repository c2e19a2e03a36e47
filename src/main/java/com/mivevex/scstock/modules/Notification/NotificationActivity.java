/*
 * Hosts the notification screens and leaves the work to an activity-scoped NotificationViewModel.
 * The view model gets a NotificationRouter built on this activity, its title LiveData drives the
 * toolbar, and both Back and the up arrow go to its onBackPressed.
 */
package com.mivevex.scstock.modules.Notification;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.mivevex.scstock.R;

/**
 * Hosts the notification list and detail in R.id.container. The activity-scoped view model routes
 * between them, sets the title and handles Back.
 */
public class NotificationActivity extends AppCompatActivity {
    private NotificationViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The view model is scoped to the activity, so it survives recreation. The router is set
        // again on each onCreate so that it points at the current activity.
        viewModel = new ViewModelProvider(this).get(NotificationViewModel.class);
        viewModel.setRouter(new NotificationRouter(this));
        viewModel.title().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String title) {
                getSupportActionBar().setTitle(title);
            }
        });
        // The first screen is requested only on a fresh start. After recreation the fragment
        // manager restores whatever was shown.
        if (savedInstanceState == null)
            viewModel.onCreateActivity();
    }

    @Override
    public void onBackPressed() {
        viewModel.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            viewModel.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
