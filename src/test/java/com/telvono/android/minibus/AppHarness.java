package com.telvono.android.minibus;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.telvono.android.minibus.ui.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/**
 * Runs each test against a fresh backend stand-in, with the app launched as its launcher does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    protected Backend backend;

    @Before
    public void startBackend() throws IOException {
        backend = new Backend();
        backend.start();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Opens the app with the device at latLng (location off where null) and waits for its answer. */
    protected static ActivityController<MainActivity> launch(String latLng) throws InterruptedException {
        Device.setLocation(latLng);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitForAnswer(controller.get());
        return controller;
    }

    protected static void waitForAnswer(Activity activity) throws InterruptedException {
        View progressBar = activity.findViewById(R.id.progressBar);
        Device.waitUntil(() -> progressBar.getVisibility() != View.VISIBLE);
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The analytics hits that the tracker has logged. */
    protected static List<String> trackerHits() {
        List<String> hits = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) {
            hits.add(item.msg);
        }
        return hits;
    }
}
