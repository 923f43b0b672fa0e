/*
 * Shows recent reports for a position in a card and opens a dialog listing them when the more text
 * is tapped. setPosition keeps the inline view and the dialog fragment on the same position, so it
 * must run before a tap.
 */
package com.telvono.android.minibus.ui.views.cardViews;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvono.android.minibus.R;
import com.telvono.android.minibus.ui.dialogs.ReportsDialogFragment;
import com.telvono.android.minibus.ui.views.ReportView;

public class ReportCardView extends RelativeLayout implements View.OnClickListener {

    private TextView moreTextView;
    private ReportView reportView;
    /**
     * Created once per card and reused for every tap, so it keeps the last position set.
     */
    private ReportsDialogFragment reportsDialogFragment = new ReportsDialogFragment();

    public ReportCardView(Context context) {
        super(context);
        initialize();
    }

    public ReportCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void initialize() {
        inflate(getContext(), R.layout.card_view_report, this);
        reportView = (ReportView)findViewById(R.id.reportView);
        moreTextView = (TextView)findViewById(R.id.moreTextView);
        moreTextView.setOnClickListener(this);
    }

    public void setPosition(int position) {
        // Turns off show-all mode for the inline view before its position is set.
        reportView.setShowAllReports(false);
        reportView.setPosition(position);
        reportsDialogFragment.setPosition(position);
    }

    @Override
    public void onClick(View v) {
        // The cast needs the card to live in a FragmentActivity; any other context throws
        // ClassCastException here.
        FragmentActivity activity = (FragmentActivity)getContext();
        reportsDialogFragment.show(activity.getSupportFragmentManager(), "reportsDialog");
    }
}
