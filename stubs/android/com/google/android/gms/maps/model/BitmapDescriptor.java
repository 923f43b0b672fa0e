/*
 * Stand-in for Google Play services maps' BitmapDescriptor (not served here): a drawable's id.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
