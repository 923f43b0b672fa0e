package com.telvono.android.minibus.ui.activities;

import android.content.SharedPreferences;

import com.telvono.android.minibus.data.action.ActionSaver;
import com.google.inject.Inject;

import roboguice.activity.RoboActionBarActivity;

/**
 * Base of the app's screens, with the preferences and the points' saver.
 */
public class MinibusActivity extends RoboActionBarActivity {

    /**
     * Filled in by RoboGuice during onCreate, so subclasses can use these only after
     * super.onCreate.
     */
    @Inject
    protected SharedPreferences sharedPreferences;
    @Inject
    protected ActionSaver actionSaver;
}
