/*
 * Stand-in for Google Play services maps' Polyline (not served here): keeps what the app sets; a
 * renderer is not part of it.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {
    private final List<LatLng> points;
    private float width;
    private int color;
    private float zIndex;

    public Polyline(PolylineOptions options) {
        points = options.points;
        width = options.width;
        color = options.color;
        zIndex = options.zIndex;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }
}
