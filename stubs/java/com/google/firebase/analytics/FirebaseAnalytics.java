/*
 * Stand-in for Firebase Analytics (com.google.firebase.analytics), which needs Google Play
 * services. It keeps the events logged to it instead of sending them.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics instance = new FirebaseAnalytics();
    private final List<String> events = new ArrayList<>();

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    public synchronized void logEvent(String name, Bundle params) {
        events.add(name + " " + params);
    }
}
