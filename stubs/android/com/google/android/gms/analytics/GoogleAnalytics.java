/*
 * Stand-in for Google Analytics for Android (a service not served here): its trackers log each
 * hit instead of sending it, and send nothing once the app has opted out.
 */
package com.google.android.gms.analytics;

import android.app.Application;
import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;
    boolean appOptOut;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public void setAppOptOut(boolean optOut) {
        appOptOut = optOut;
    }

    /** Screen views are not reported by the stand-in. */
    public void enableAutoActivityReports(Application application) {
    }

    /**
     * Ignores the config resource that configures real trackers.
     */
    public Tracker newTracker(int configResourceId) {
        return new Tracker(this);
    }
}
