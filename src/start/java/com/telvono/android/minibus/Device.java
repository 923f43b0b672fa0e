package com.telvono.android.minibus;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device the app runs on here, Robolectric's: its location, and its main looper run until
 * what the backend answered has reached the app.
 */
public class Device {
    /**
     * Fifteen seconds for the backend's answer before a wait fails.
     */
    private static final long TIMEOUT_MS = 15000;

    /** Turns location on with a network fix at "LAT,LNG", or off where latLng is null. */
    public static void setLocation(String latLng) {
        ShadowLocationManager locationManager = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE));
        locationManager.setLocationEnabled(latLng != null);
        if (latLng != null) {
            // "41.06, 28.987" gives 41.06 and 28.987. Text without a comma throws.
            String[] parts = latLng.split(",");
            Location fix = new Location(LocationManager.NETWORK_PROVIDER);
            fix.setLatitude(Double.parseDouble(parts[0].trim()));
            fix.setLongitude(Double.parseDouble(parts[1].trim()));
            fix.setTime(System.currentTimeMillis());
            locationManager.simulateLocation(fix);
        }
    }

    /** Runs the main looper, with short real sleeps for the network, until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        // Idles once before the first check, so a condition already met returns without sleeping.
        // waitUntil(() -> true) only runs the looper once.
        shadowOf(getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("the app did not get there in " + TIMEOUT_MS + " ms");
            }
            // A real sleep, because the answer arrives on other threads that idling the looper
            // does not advance.
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
    }
}
