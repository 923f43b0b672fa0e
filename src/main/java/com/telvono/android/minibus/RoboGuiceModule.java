/*
 * Wires the app's injector. Gson and Tracker come from their providers. A single Volley
 * RequestQueue is built eagerly when the injector is created. ActionSaver resolves to the
 * SharedPreferences-backed implementation.
 */
package com.telvono.android.minibus;

import com.telvono.android.minibus.data.action.ActionSaver;
import com.telvono.android.minibus.data.action.SharedPreferencesActionSaver;
import com.telvono.android.minibus.data.parser.GsonProvider;
import com.android.volley.RequestQueue;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.inject.AbstractModule;

public class RoboGuiceModule extends AbstractModule {
    @Override
    protected void configure() {
        bind(Gson.class).toProvider(GsonProvider.class);
        bind(Tracker.class).toProvider(TrackerProvider.class);
        bind(RequestQueue.class).toProvider(RequestQueueProvider.class).asEagerSingleton();
        // This binding has no scope, so each injection gets a new saver; the instances agree
        // because all their state lives in SharedPreferences.
        bind(ActionSaver.class).to(SharedPreferencesActionSaver.class);
    }
}
