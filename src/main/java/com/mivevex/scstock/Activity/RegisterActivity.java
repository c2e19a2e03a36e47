/*
 * Shows the registration screen: a toolbar titled "Register" with no up arrow, and a
 * RegisterFragment in R.id.container. The fragment is added on a fresh start only, so a recreated
 * activity keeps the one restored for it.
 */
package com.mivevex.scstock.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mivevex.scstock.Fragment.RegisterFragment;
import com.mivevex.scstock.R;

/**
 * First-run registration. RegisterFragment posts the details, stores the user and moves on to
 * MainActivity.
 */
public class RegisterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("Register");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new RegisterFragment())
                    .commit();
        }
    }
}
