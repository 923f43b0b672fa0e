/*
 * Stand-in for Google Play services' ConnectionResult (not served here): why a client could not
 * connect, here always that the device's location is off.
 */
package com.google.android.gms.common;

public final class ConnectionResult {
}
