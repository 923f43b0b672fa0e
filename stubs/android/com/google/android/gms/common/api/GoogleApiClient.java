/*
 * Stand-in for Google Play services' GoogleApiClient (not served here), for the location service
 * only: the device's own LocationManager stands for it. connect() ends, through the main looper,
 * in onConnected when the device's location is on and in onConnectionFailed when it is off.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle bundle);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult connectionResult);
    }

    private final Context context;
    private final ConnectionCallbacks connectionCallbacks;
    private final OnConnectionFailedListener onConnectionFailedListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connecting;
    private boolean connected;

    private GoogleApiClient(Builder builder) {
        context = builder.context;
        connectionCallbacks = builder.connectionCallbacks;
        onConnectionFailedListener = builder.onConnectionFailedListener;
    }

    public LocationManager getLocationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void connect() {
        if (connecting || connected) {
            return;
        }
        connecting = true;
        handler.post(() -> {
            if (!connecting) {
                return;
            }
            connecting = false;
            if (getLocationManager().isLocationEnabled()) {
                connected = true;
                connectionCallbacks.onConnected(null);
            } else {
                onConnectionFailedListener.onConnectionFailed(new ConnectionResult());
            }
        });
    }

    public void disconnect() {
        connecting = false;
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public static final class Builder {
        private final Context context;
        private ConnectionCallbacks connectionCallbacks;
        private OnConnectionFailedListener onConnectionFailedListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The API is ignored here and build() never checks one was added, unlike Play services,
         * whose build() throws when no API was added.
         */
        public Builder addApi(Api api) {
            return this;
        }

        /**
         * Each call replaces the earlier callbacks here, where Play services keeps every one
         * added.
         */
        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            connectionCallbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            onConnectionFailedListener = listener;
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
