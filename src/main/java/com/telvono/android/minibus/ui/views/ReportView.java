/*
 * Shows one minibus line's reports and four buttons for reporting crowdedness or traffic on it.
 * setShowAllReports must be called before setPosition, which reads the flag once to lay out the
 * header and fill the rows. setPosition must come before any click or event, since both read
 * properties. A click builds a Report, records the point-earning action, shows a badge toast,
 * prepends the report to the shared line data, posts it to the backend and fires a
 * ReportAddedEvent. handleReport, observing that event in every live ReportView, inserts the row
 * only into views for the same line. In compact mode at most three rows are shown.
 */
package com.telvono.android.minibus.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvono.android.minibus.Constants;
import com.telvono.android.minibus.DataHolder;
import com.telvono.android.minibus.R;
import com.telvono.android.minibus.ReportAddedEvent;
import com.telvono.android.minibus.TooSoonException;
import com.telvono.android.minibus.data.Properties;
import com.telvono.android.minibus.data.Report;
import com.telvono.android.minibus.data.ReportProvider;
import com.telvono.android.minibus.data.action.Action;
import com.telvono.android.minibus.data.action.ActionSaver;
import com.telvono.android.minibus.data.parser.IdRequest;
import com.telvono.android.minibus.ui.BadgeToast;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.inject.Inject;

import roboguice.RoboGuice;
import roboguice.event.EventManager;
import roboguice.event.Observes;
import roboguice.inject.InjectResource;

/**
 * The view to report traffic and crowdedness info to each line of minibuses
 */
public class ReportView extends LinearLayout implements View.OnClickListener,
        Response.Listener<Integer>, Response.ErrorListener {

    /**
     * Base address; the reports endpoint is formed by appending Constants.REPORTS.
     */
    @InjectResource(R.string.backend_url)
    private String backendUrl;

    @Inject
    private DataHolder dataHolder;

    @Inject
    private ReportProvider reportProvider;

    @Inject
    private LayoutInflater layoutInflater;

    @Inject
    private RequestQueue requestQueue;

    @Inject
    private EventManager eventManager;

    @Inject
    private ActionSaver actionSaver;
    private LinearLayout headerLinearLayout;
    private LinearLayout contentLinearLayout;
    private LinearLayout reportLinearLayout;
    /**
     * Index into dataHolder.getLineStrings(); the same index is used again at click time to
     * prepend the new report to that line's list.
     */
    private int position;
    private Properties properties;
    private TextView crowdedTextView;
    private TextView notCrowdedTextView;
    private TextView trafficTextView;
    private TextView noTrafficTextView;
    private TextView originTextView;
    private TextView destinationTextView;
    /**
     * False is compact mode: no origin/destination header, no content padding, and at most three
     * rows. True shows the header and every report.
     */
    private boolean showAllReports = false;
    /**
     * The last badge and error toasts are kept so that a new tap cancels the previous toast
     * instead of queueing another behind it.
     */
    private BadgeToast badgeToast;
    private Toast toast;

    public ReportView(Context context) {
        super(context);
        initialize();
    }

    public ReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public ReportView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    /**
     * Injection must precede inflation because layoutInflater is itself injected.
     */
    private void initialize() {
        RoboGuice.injectMembers(getContext(), this);
        layoutInflater.inflate(R.layout.report_view, this, true);

        headerLinearLayout = (LinearLayout) findViewById(R.id.headerLinearLayout);
        contentLinearLayout = (LinearLayout) findViewById(R.id.contentLinearLayout);
        reportLinearLayout = (LinearLayout) findViewById(R.id.reportsLinearLayout);
        crowdedTextView = (TextView) findViewById(R.id.crowdedTextView);
        notCrowdedTextView = (TextView) findViewById(R.id.notCrowdedTextView);
        trafficTextView = (TextView) findViewById(R.id.trafficTextView);
        noTrafficTextView = (TextView) findViewById(R.id.noTrafficTextView);
        originTextView = (TextView) findViewById(R.id.originTextView);
        destinationTextView = (TextView) findViewById(R.id.destinationTextView);

        // All four options share this view as their click listener; onClick tells them apart by
        // view id.
        crowdedTextView.setOnClickListener(this);
        notCrowdedTextView.setOnClickListener(this);
        trafficTextView.setOnClickListener(this);
        noTrafficTextView.setOnClickListener(this);
    }

    public void setShowAllReports(boolean showAllReports) {
        this.showAllReports = showAllReports;
    }

    /**
     * Throws if position is outside the line list. addReports appends rows without removing
     * existing ones, so this is meant to be called once per view.
     */
    public void setPosition(int position) {
        this.position = position;
        properties = dataHolder.getLineStrings().get(position).getProperties();
        if (!showAllReports) {
            headerLinearLayout.setVisibility(GONE);
            contentLinearLayout.setPadding(0, 0, 0, 0);
        } else {
            originTextView.setText(properties.getOrigin());
            destinationTextView.setText(properties.getDestination());
        }
        addReports();
    }

    @Override
    public void onClick(View v) {
        // The new report is tied to this view's line before the type and value are set from the
        // tapped option.
        final Report report = reportProvider.get();
        report.setLineId(properties.getId());

        switch (v.getId()) {
            case R.id.crowdedTextView:
                report.setValue(true);
                report.setType("crowdedness");
                break;
            case R.id.notCrowdedTextView:
                report.setValue(false);
                report.setType("crowdedness");
                break;
            case R.id.trafficTextView:
                report.setValue(true);
                report.setType("traffic");
                break;
            case R.id.noTrafficTextView:
                report.setValue(false);
                report.setType("traffic");
                break;
        }

        try {

            Action action = new Action(Action.REPORT_POINTS, report.getType() + report.getLineId());
            actionSaver.saveAction(action);

            if (badgeToast != null) {
                badgeToast.cancel();
            }

            badgeToast = new BadgeToast(getContext(), action);
            badgeToast.show();

            // Prepending to the shared list lets views built later with addReports show this
            // report first.
            dataHolder.getLineStrings().get(position).getProperties().getReports().add(0, report);
            IdRequest reportRequest = new IdRequest(reportLinearLayout.getChildCount(),
                    backendUrl + Constants.REPORTS, report, this, this, getContext());
            // The request reports back to onResponse and onErrorResponse on this view.
            requestQueue.add(reportRequest);
            // Other ReportViews of the same line listening for this event add the row too,
            // including this one through handleReport.
            eventManager.fire(new ReportAddedEvent(report));
        } catch (TooSoonException e) {
            if (toast != null) {
                toast.cancel();
            }

            // Shown centred, replacing any earlier error toast that is still visible.
            toast = Toast.makeText(getContext(), getResources().getString(R.string.report_limit_error), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

    }

    /**
     * Requires properties to be set, so every observing view must already have had setPosition
     * called.
     */
    public void handleReport(@Observes ReportAddedEvent event) {
        // Usefulness reports are not shown as rows, nor are reports on other lines.
        if (!"usefulness".equals(event.getReport().getType()) && event.getReport().getLineId() == properties.getId()) {
            ReportDetailsView view = new ReportDetailsView(getContext());
            view.setReport(event.getReport());
            if (!showAllReports) {
                // Keeps compact mode at three rows. With three rows the last one is removed before
                // the insert, leaving three. With two rows nothing is removed and the insert makes
                // three. With all reports shown, the list just grows.
                if (reportLinearLayout.getChildCount() > 2) {
                    reportLinearLayout.removeViewAt(reportLinearLayout.getChildCount() - 1);
                }
            }
            // Index 0 puts the newest report at the top, matching the order in the shared list.
            reportLinearLayout.addView(view, 0);
        }
    }

    /**
     * The response value is ignored; the report is already shown locally before the request
     * completes.
     */
    @Override
    public void onResponse(Integer integer) {

    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Failures are only logged; the report stays in the shared list and on screen.
        volleyError.printStackTrace();
    }

    private void addReports() {
        int size = properties.getReports().size();
        // Compact mode caps the rows at the first three entries, so five reports give three rows;
        // with all reports shown, all five are added.
        if (!showAllReports && properties.getReports().size() > 3) {
            size = 3;
        }

        for (int i = 0; i < size; i++) {
            ReportDetailsView reportDetailsView = new ReportDetailsView(getContext());
            reportDetailsView.setReport(properties.getReports().get(i));
            // Appended in list order, so the list's first entry ends up at the top.
            reportLinearLayout.addView(reportDetailsView);
        }
    }
}
