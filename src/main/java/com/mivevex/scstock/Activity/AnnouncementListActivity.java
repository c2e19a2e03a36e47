/*
 * Shows one announcement list. The "Key" extra becomes the toolbar title and is passed on, under
 * the same "Key" argument, to an AnnouncementListFragment placed in R.id.container. The up arrow
 * closes the screen.
 */
package com.mivevex.scstock.Activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.mivevex.scstock.Fragment.AnnouncementListFragment;
import com.mivevex.scstock.R;

/**
 * Shows the announcements named by the "Key" extra as cards, through AnnouncementListFragment.
 */
public class AnnouncementListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement_list);
        setSupportActionBar(findViewById(R.id.toolbar));
        String key = getIntent().getStringExtra("Key");
        getSupportActionBar().setTitle(key);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Only a fresh start adds the fragment. After recreation the fragment manager restores the
        // earlier one with its arguments, and replacing it here would throw that state away.
        if (savedInstanceState == null) {
            AnnouncementListFragment fragment = new AnnouncementListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("Key", key);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }
}
