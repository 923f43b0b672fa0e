/*
 * Holds a line's coordinate list and its properties; nothing here assigns the fields, so they stay
 * null unless filled reflectively, such as by a JSON deserializer.
 */
package com.telvono.android.minibus.data;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class LineString {
    private List<LatLng> coordinates;
    private Properties properties;

    public List<LatLng> getCoordinates() {
        return coordinates;
    }

    public Properties getProperties() {
        return properties;
    }
}
