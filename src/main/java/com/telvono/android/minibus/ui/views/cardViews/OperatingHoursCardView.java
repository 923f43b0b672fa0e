/*
 * Shows the operating hours of a line for weekdays, weekends and holidays, each as a title above a
 * value text view. Construction inflates the card layout into this view and looks up all six text
 * views; setOperatingHours then fills each period from an OperatingHours value or hides its pair
 * of views.
 */
package com.telvono.android.minibus.ui.views.cardViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvono.android.minibus.R;
import com.telvono.android.minibus.data.OperatingHours;

public class OperatingHoursCardView extends RelativeLayout {

    private LayoutInflater layoutInflater;

    private TextView weekdaysTextView;
    private TextView weekendTextView;
    private TextView holidaysTextView;

    private TextView weekdaysTitleTextView;
    private TextView weekendTitleTextView;
    private TextView holidaysTitleTextView;

    public OperatingHoursCardView(Context context) {
        super(context);
        initialize(context);
    }

    public OperatingHoursCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    /**
     * All three constructors run the same initialization, so the card works whether created in
     * code or inflated from XML with or without a default style.
     */
    public OperatingHoursCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    /**
     * The inflate must come first: attaching the layout to this view is what lets the findViewById
     * calls below find the title and value views.
     */
    private void initialize(Context context) {

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.card_view_operating_times, this, true);

        weekdaysTextView = (TextView)findViewById(R.id.weekdaysTextView);
        weekendTextView = (TextView)findViewById(R.id.weekendTextView);
        holidaysTextView = (TextView)findViewById(R.id.holidaysTextView);

        weekdaysTitleTextView = (TextView)findViewById(R.id.weekdaysTitleTextView);
        weekendTitleTextView = (TextView)findViewById(R.id.weekendTitleTextView);
        holidaysTitleTextView = (TextView)findViewById(R.id.holidaysTitleTextView);
    }

    /**
     * Periods are hidden when null and shown again when present, so a reused card follows the
     * latest call. An empty string is not null and shows an empty row under its title.
     */
    public void setOperatingHours(OperatingHours operatingHours){

        // Title and value are toggled together so a hidden period leaves no heading without a
        // value; the operatingHours argument itself must not be null.
        if (operatingHours.getWeekends() == null) {
            weekendTextView.setVisibility(GONE);
            weekendTitleTextView.setVisibility(GONE);
        } else {
            weekendTextView.setVisibility(VISIBLE);
            weekendTitleTextView.setVisibility(VISIBLE);
            // The text is shown as given, with no unit or formatting added.
            weekendTextView.setText(operatingHours.getWeekends());
        }

        if (operatingHours.getHolydays() == null) {
            holidaysTextView.setVisibility(GONE);
            holidaysTitleTextView.setVisibility(GONE);
        } else {
            holidaysTextView.setVisibility(VISIBLE);
            holidaysTitleTextView.setVisibility(VISIBLE);
            holidaysTextView.setText(operatingHours.getHolydays());
        }

        if (operatingHours.getWeekdays() == null) {
            weekdaysTextView.setVisibility(GONE);
            weekdaysTitleTextView.setVisibility(GONE);
        } else {
            weekdaysTextView.setVisibility(VISIBLE);
            weekdaysTitleTextView.setVisibility(VISIBLE);
            weekdaysTextView.setText(operatingHours.getWeekdays());
        }
    }
}
