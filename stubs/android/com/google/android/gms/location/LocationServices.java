/*
 * Stand-in for Google Play services' LocationServices (not served here): its fused location
 * provider hands on to the device's LocationManager. A request gets the device's last known fix at
 * once, as the fused provider does, then each new fix, on the main looper.
 */
package com.google.android.gms.location;

import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class LocationServices {
    public static final Api API = new Api();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    public static final class FusedLocationProviderApi {
        private static final String PROVIDER = LocationManager.NETWORK_PROVIDER;
        private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();

        /**
         * Skips the real call's check that the client is connected, which throws
         * IllegalStateException.
         */
        public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            android.location.LocationListener deviceListener = listener::onLocationChanged;
            listeners.put(listener, deviceListener);
            LocationManager locationManager = client.getLocationManager();
            locationManager.requestLocationUpdates(PROVIDER, 0, 0, deviceListener, Looper.getMainLooper());
            Location lastLocation = locationManager.getLastKnownLocation(PROVIDER);
            if (lastLocation != null) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (listeners.get(listener) == deviceListener) {
                        listener.onLocationChanged(lastLocation);
                    }
                });
            }
        }

        public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            android.location.LocationListener deviceListener = listeners.remove(listener);
            if (deviceListener != null) {
                client.getLocationManager().removeUpdates(deviceListener);
            }
        }
    }
}
