package com.telvono.android.minibus;

import com.telvono.android.minibus.data.LineString;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the lines of the latest nearby search, shared by every screen.
 */
@Singleton
public class DataHolder {
    /**
     * Empty rather than null, so a screen that reads before the first search sees zero lines.
     */
    private List<LineString> lineStrings = new ArrayList<>(0);

    public List<LineString> getLineStrings() {
        return lineStrings;
    }

    /**
     * Stores the caller's list itself, not a copy.
     */
    public void setLineString(List<LineString> lineStrings) {
        this.lineStrings = lineStrings;
    }
}
