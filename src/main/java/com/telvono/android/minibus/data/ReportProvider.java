/*
 * Builds Report objects stamped with this installation's id, the current time and the last
 * coordinates passed to handleLocation. Because it is a singleton, the coordinates that
 * LocationRetriever stores are the ones every later get() uses. Before any location arrives, both
 * coordinates are 0.0.
 */
package com.telvono.android.minibus.data;

import android.content.Context;
import android.location.Location;

import com.telvono.android.utils.Installation;
import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.inject.Singleton;

import java.util.Date;

@Singleton
public class ReportProvider implements Provider<Report> {
    private double latitude;
    private double longitude;
    private String id;

    @Inject
    public ReportProvider(Context context) {
        id = Installation.id(context);
    }

    public void handleLocation(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    @Override
    public Report get() {
        // Each call builds a new Report, so reports made earlier keep the coordinates they were
        // given.
        Report report = new Report();
        report.setUuid(id);
        report.setDatetime(new Date());
        report.setLatitude(latitude);
        report.setLongitude(longitude);
        return report;
    }
}
