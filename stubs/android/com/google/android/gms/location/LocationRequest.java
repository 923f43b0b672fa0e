/*
 * Stand-in for Google Play services' LocationRequest (not served here). The stand-in fused
 * provider answers every priority from the device's network provider.
 */
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }
}
