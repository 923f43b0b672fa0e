/*
 * Creates one analytics Tracker from the global_tracker XML configuration and hands that same
 * instance to every injection. The report_analytics boolean resource decides whether the app opts
 * out of reporting. The tracker is built and automatic activity reports are enabled either way.
 */
package com.telvono.android.minibus;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.inject.Singleton;

@Singleton
public class TrackerProvider implements Provider<Tracker> {

    private Tracker tracker;

    @Inject
    public TrackerProvider(Application application) {
        GoogleAnalytics googleAnalytics =
                GoogleAnalytics.getInstance(application);
        boolean enableTracking = application.getResources().getBoolean(
                R.bool.report_analytics);

        if (!enableTracking) {
            googleAnalytics.setAppOptOut(true);
        }
        googleAnalytics.enableAutoActivityReports(application);
        tracker = googleAnalytics.newTracker(R.xml.global_tracker);
    }

    @Override
    public Tracker get() {
        return tracker;
    }
}
