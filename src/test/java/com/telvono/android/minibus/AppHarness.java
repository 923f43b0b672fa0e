/*
 * Base of the app's Robolectric tests: each test gets a new Backend, started before it and stopped
 * after it. Static helpers launch MainActivity at a chosen location, wait for the progress bar to
 * hide, read text views and the points toast, and reach the map and the pager's route cards.
 * Others open a line's details as a tap would, read a line straight from the backend and list
 * logged analytics hits.
 */
package com.telvono.android.minibus;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.telvono.android.minibus.ui.activities.DetailsActivity;
import com.telvono.android.minibus.ui.activities.MainActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh backend stand-in, with the app launched as its launcher does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    protected Backend backend;

    @Before
    public void startBackend() throws IOException {
        // Built anew before each test and stopped in stopBackend, so no test reuses another test's
        // instance.
        backend = new Backend();
        backend.start();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Opens the app with the device at latLng (location off where null) and waits for its answer. */
    protected static ActivityController<MainActivity> launch(String latLng) throws InterruptedException {
        // Set before the activity is built, so the location is in place when it starts.
        Device.setLocation(latLng);
        // setup() takes the activity through create, start and resume.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitForAnswer(controller.get());
        return controller;
    }

    protected static void waitForAnswer(Activity activity) throws InterruptedException {
        View progressBar = activity.findViewById(R.id.progressBar);
        // Device.waitUntil idles the main looper and fails the test after its timeout if the bar
        // stays visible; an error answer also hides the bar.
        Device.waitUntil(() -> progressBar.getVisibility() != View.VISIBLE);
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String toastText() {
        // Reads the latest toast as a points toast; a plain text toast has no
        // pointsNotificationTextView, so this call throws.
        return text(ShadowToast.getLatestToast().getView(), R.id.pointsNotificationTextView);
    }

    protected static GoogleMap mapOf(MainActivity activity) {
        return ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    /** The route card that the pager shows at the given page. */
    protected static View routeCard(MainActivity activity, int page) {
        ViewPager viewPager = activity.findViewById(R.id.viewPager);
        // The page must already exist in the pager, or its fragment has no view yet.
        return ((Fragment) viewPager.getAdapter().instantiateItem(viewPager, page)).getView().findViewById(R.id.routeCardView);
    }

    /** Opens the details of the line at the given page from its route card, as a user does. */
    protected static DetailsActivity openDetails(MainActivity main, int page) {
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(page, false);
        // Idling lets the pager create the chosen page before its card is clicked.
        shadowOf(getMainLooper()).idle();
        routeCard(main, page).performClick();
        // Under Robolectric the click only records the intent, so DetailsActivity is built from
        // that intent here.
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Advances the looper clock one second, so work posted with delays of up to a second runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return details;
    }

    /** The line's properties as the backend now sends them for the default point. */
    protected static JsonObject backendLine(int lineId) throws IOException {
        // Asks the backend over HTTP, not the app, so the result shows what posted reports have
        // stored.
        URL nearby = new URL("http://127.0.0.1:" + Backend.PORT + "/nearby?location=41.037041,28.985567");
        try (Reader reader = new InputStreamReader(nearby.openStream(), StandardCharsets.UTF_8)) {
            // The answer is an array of lines, each with a properties object; the first one whose
            // id matches is returned.
            for (JsonElement line : JsonParser.parseReader(reader).getAsJsonArray()) {
                JsonObject properties = line.getAsJsonObject().getAsJsonObject("properties");
                if (properties.get("id").getAsInt() == lineId) {
                    return properties;
                }
            }
        }
        throw new AssertionError("no line " + lineId);
    }

    /** The analytics hits that the tracker has logged. */
    protected static List<String> trackerHits() {
        List<String> hits = new ArrayList<>();
        // Messages come in log order; the tests look in them for action= and label= parts.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) {
            hits.add(item.msg);
        }
        return hits;
    }
}
