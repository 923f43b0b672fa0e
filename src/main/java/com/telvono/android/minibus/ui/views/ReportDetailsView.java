/*
 * Renders one report row: the report's time formatted as day/month and hour:minute, plus an icon
 * and a sentence chosen by the report's type and yes/no value. Only the types "crowdedness" and
 * "traffic" are matched. Any other type leaves the icon and sentence as the inflated layout has
 * them, and only the date is set.
 */
package com.telvono.android.minibus.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvono.android.minibus.R;
import com.telvono.android.minibus.data.Report;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class ReportDetailsView extends LinearLayout {


    private TextView dateTextView;
    private TextView typeTextView;
    private ImageView typeImageView;
    private LayoutInflater layoutInflater;
    /**
     * "kk" is the 1–24 hour field, so a report at midnight shows as 24:00 rather than 00:00. A
     * report at 09:07 on 5 March shows "05/03 09:07". Locale.US keeps the digits Western whatever
     * the device locale.
     */
    private DateFormat dateFormat = new SimpleDateFormat("dd/MM kk:mm", Locale.US);

    public ReportDetailsView(Context context) {
        super(context);
        initialize(context);
    }

    public ReportDetailsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initialize(context);
    }

    private void initialize(Context context) {
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.report_row_details, this, true);

        dateTextView = (TextView) findViewById(R.id.dateTextView);
        typeTextView = (TextView) findViewById(R.id.typeTextView);
        typeImageView = (ImageView) findViewById(R.id.typeImageView);
    }

    /**
     * The report's type must not be null, since equals is called on it directly, and its datetime
     * must be a value DateFormat.format accepts.
     */
    public void setReport(Report report) {
        dateTextView.setText(dateFormat.format(report.getDatetime()));

        if (report.getType().equals("crowdedness")) {
            typeImageView.setImageResource(R.drawable.istanbul_crowded);
            // For crowdedness, true means the line was reported crowded and false means it was
            // not.
            if (report.isValue()) {
                typeTextView.setText(getResources().getString(R.string.it_is_crowded));
            } else {
                typeTextView.setText(getResources().getString(R.string.it_is_not_crowded));
            }
        } else if (report.getType().equals("traffic")) {
            typeImageView.setImageResource(R.drawable.istanbul_traffic);
            // For traffic, true means traffic was reported and false means none.
            if (report.isValue()) {
                typeTextView.setText(getResources().getString(R.string.there_is_traffic));
            } else {
                typeTextView.setText(getResources().getString(R.string.there_is_no_traffic));
            }
        }
    }
}
