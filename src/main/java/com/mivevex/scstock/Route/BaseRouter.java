/*
 * Routes navigation through one host activity. It launches activities by intent or by class, swaps
 * fragments in a container through the support fragment manager, and handles back by popping a
 * fragment or finishing the activity. Every operation re-reads the activity first and does nothing
 * once it is gone.
 */
package com.mivevex.scstock.Route;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.lang.ref.WeakReference;

/**
 * Holds the host activity only through a weak reference, so a router that outlives its activity
 * does not keep it from being collected. After collection, getNavigator() returns null and
 * each launch, replace or back is skipped.
 */
public class BaseRouter {

    private WeakReference<AppCompatActivity> navigator;

    public BaseRouter(AppCompatActivity navigator) {
        this.navigator = new WeakReference<>(navigator);
    }

    protected AppCompatActivity getNavigator() {
        return navigator.get();
    }

    protected void startActivity(Intent intent, Bundle bundle) {
        // The field is set in the constructor, so the get() check is what stops launches after the
        // activity is collected.
        if (navigator != null && navigator.get() != null) {
            navigator.get().startActivity(intent, bundle);
        }
    }

    protected void startActivity(Intent intent) {
        this.startActivity(intent, null);
    }

    protected void startActivity(Class newActivity, Bundle bundle) {
        if (getNavigator() == null) return;
        Intent intent = new Intent(getNavigator(), newActivity);
        this.startActivity(intent, bundle);
    }

    protected void replace(@IdRes int frameId, Fragment fragment) {
        this.replace(frameId, fragment, false);
    }

    protected void replace(@IdRes int frameId, Fragment fragment, boolean addToBackStack) {
        if (getNavigator() == null) return;
        FragmentTransaction transaction = this.getNavigator().getSupportFragmentManager().beginTransaction();
        transaction.replace(frameId, fragment);
        // commitNow cannot be combined with addToBackStack. A back-stack entry, tagged with the
        // fragment's simple class name, therefore uses the asynchronous commit, while a plain
        // replace uses commitNow to apply at once.
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getSimpleName());
            transaction.commit();
        } else {
            transaction.commitNow();
        }
    }

    public void back() {
        if (getNavigator() == null) return;
        // Example: after one replace with addToBackStack, the first back pops that fragment and
        // the second finishes the activity.
        if (this.getNavigator().getSupportFragmentManager().getBackStackEntryCount() > 0) {
            this.getNavigator().getSupportFragmentManager().popBackStack();
        } else {
            this.getNavigator().finish();
        }
    }

}
