/*
 * Stand-in for Google Play services maps' UiSettings (not served here): the stand-in map has no
 * map toolbar to show.
 */
package com.google.android.gms.maps;

public final class UiSettings {

    public void setMapToolbarEnabled(boolean enabled) {
    }
}
