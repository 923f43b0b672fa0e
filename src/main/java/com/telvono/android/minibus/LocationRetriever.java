/*
 * Bridges the fused location API of Google Play services to a caller's LocationListener, passing
 * each location first to the shared ReportProvider and then to the caller. The constructor starts
 * connecting at once. getLocation() either requests balanced-power updates immediately or, when
 * not yet connected, reconnects and sets a flag that onConnected reads to make the same request. A
 * failed connection yields a fixed fallback location instead of an error. stop() removes updates
 * and disconnect() closes the client.
 */
package com.telvono.android.minibus;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.telvono.android.minibus.data.ReportProvider;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.inject.Inject;

import roboguice.RoboGuice;

public class LocationRetriever implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    private GoogleApiClient googleApiClient;
    @Inject
    private ReportProvider reportProvider;
    /**
     * Set when getLocation() runs before the client is connected, so that onConnected knows to
     * request updates once the connection completes.
     */
    private boolean getLocation = false;
    private LocationListener locationListener;

    public LocationRetriever(Context context, LocationListener locationListener) {
        // Injection has to happen before any callback can fire, because onLocationChanged calls
        // reportProvider.
        RoboGuice.injectMembers(context, this);
        googleApiClient = new GoogleApiClient.Builder(context).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        this.locationListener = locationListener;
        googleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Substitutes fixed coordinates and routes them through onLocationChanged, so
        // ReportProvider and the caller still receive a location when the connection fails.
        Location location = new Location("Default");
        location.setLatitude(41.037041);
        location.setLongitude(28.985567);
        onLocationChanged(location);
    }

    public void stop() {
        // Removes updates only while connected; the client itself stays open until disconnect() is
        // called.
        if (googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        if (getLocation) {
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, LocationRequest.create().setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY), this);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    public void disconnect() {
        googleApiClient.disconnect();
    }

    public void getLocation() {
        if (googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, LocationRequest.create().setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY), this);
        } else {
            googleApiClient.connect();
            getLocation = true;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        reportProvider.handleLocation(location);
        locationListener.onLocationChanged(location);
    }
}
