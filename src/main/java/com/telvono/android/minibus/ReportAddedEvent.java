/*
 * Event object that carries one Report to its listeners; the report is fixed at construction.
 */
package com.telvono.android.minibus;

import com.telvono.android.minibus.data.Report;

public class ReportAddedEvent {
    private Report report;

    public ReportAddedEvent(Report report) {
        this.report = report;
    }

    public Report getReport() {
        return report;
    }
}
