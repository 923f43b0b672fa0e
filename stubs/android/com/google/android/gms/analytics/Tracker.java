/*
 * Stand-in for Google Analytics' Tracker (a service not served here): logs each hit under the tag
 * "Tracker" unless the app opted out.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public final class Tracker {
    private final GoogleAnalytics analytics;

    Tracker(GoogleAnalytics analytics) {
        this.analytics = analytics;
    }

    public void send(Map<String, String> hit) {
        if (!analytics.appOptOut) {
            Log.i("Tracker", hit.toString());
        }
    }
}
