/*
 * The dialog's content is a ReportView set to list every report of one line, wrapped in a
 * ScrollView so long lists scroll. setPosition must be called before the view is created, because
 * onCreateView reads position once.
 */
package com.telvono.android.minibus.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.telvono.android.minibus.ui.views.ReportView;
import com.google.android.gms.analytics.Tracker;
import com.google.inject.Inject;

import roboguice.fragment.RoboDialogFragment;

/**
 * Dialog with every report of the line at the given position, where new ones can be made too.
 */
public class ReportsDialogFragment extends RoboDialogFragment {

    @Inject
    private Tracker tracker;
    /**
     * Line index, passed to ReportView unchanged.
     */
    private int position;

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ReportView reportView = new ReportView(getActivity());
        // true makes the view list all reports and show its header, as the all-reports dialog test
        // expects.
        reportView.setShowAllReports(true);
        reportView.setPosition(position);
        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.addView(reportView);
        return scrollView;
    }
}
