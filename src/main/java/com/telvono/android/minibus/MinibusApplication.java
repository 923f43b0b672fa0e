/*
 * Application subclass that initializes Bugsnag crash reporting with its API key string when the
 * process starts.
 */
package com.telvono.android.minibus;

import android.app.Application;

import com.bugsnag.android.Bugsnag;

public class MinibusApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Bugsnag.init(this, "YOUR_BUGSNAG_API_KEY");
    }
}
