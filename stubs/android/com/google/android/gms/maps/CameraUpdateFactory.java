/*
 * Stand-in for Google Play services maps' CameraUpdateFactory (not served here): a bounds update
 * centres the camera on the bounds.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(latLng);
    }

    /**
     * Padding is ignored and no zoom is set here, unlike Maps, which zooms so the bounds fit
     * inside the padding.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(bounds.getCenter());
    }
}
