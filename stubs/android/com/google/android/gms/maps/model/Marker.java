/*
 * Stand-in for Google Play services maps' Marker (not served here): a marker of the stand-in map.
 */
package com.google.android.gms.maps.model;

public final class Marker {
    private final Host host;
    private final String title;
    private final int iconResourceId;
    private LatLng position;

    /** The map that shows a marker. */
    public interface Host {
        void remove(Marker marker);

        void showInfoWindow(Marker marker);
    }

    public Marker(MarkerOptions options, Host host) {
        this.host = host;
        position = options.position;
        title = options.title;
        // No icon gives id 0 and no picture, where Maps draws a default pin.
        iconResourceId = options.icon == null ? 0 : options.icon.resourceId;
    }

    public int getIconResourceId() {
        return iconResourceId;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void remove() {
        host.remove(this);
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }
}
