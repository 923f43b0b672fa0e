/*
 * Renders one row of earned points: the action's label, its points with a leading "+", and how
 * long ago it happened as a localized relative phrase. The age is measured against the device
 * clock at the moment setData runs and is not refreshed afterwards. Weeks, months and years are
 * counted as fixed blocks of 7, 30 and 360 days.
 */
package com.telvono.android.minibus.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvono.android.minibus.R;
import com.telvono.android.minibus.data.action.Action;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * The reward details view for the reward rows.
 */
public class RewardDetailsView extends LinearLayout {

    private LayoutInflater layoutInflater;
    private TextView rewardTypeTextView;
    private TextView pointsTextView;
    private TextView dateTextView;
    /**
     * Used to look up the localized relative-date strings.
     */
    private Context context;

    public RewardDetailsView(Context context) {
        super(context);
        initialize(context);
    }

    public RewardDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    private void initialize(Context context) {
        this.context = context;
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.reward_row_details, this, true);

        rewardTypeTextView = (TextView) findViewById(R.id.rewardTypeTextView);
        pointsTextView = (TextView) findViewById(R.id.pointsTextView);
        dateTextView = (TextView) findViewById(R.id.dateTextView);
    }

    public void setData(Action action) {
        // getHistoryType is an int here, so this calls the setText overload that treats it as a
        // string resource id.
        rewardTypeTextView.setText(action.getHistoryType());
        pointsTextView.setText("+" + action.getPoints());

        dateTextView.setText(getRelativeDate(action.getDate()));
    }

    /**
     * Every difference is truncated to whole units before the buckets are chosen. Ten days gives 1
     * plus week_ago. Forty-five days gives 1 plus month_ago. Four hundred days is 13 months, which
     * gives 1 plus year_ago. Days 360 to 364 already count as one year, because the year test uses
     * 12 thirty-day months. A date in the future yields a negative difference and falls into
     * "today". The number is joined to the string with no space, so any spacing must come from the
     * string resources.
     */
    private String getRelativeDate(Date date) {
        long dateInMillis = date.getTime();
        long now = System.currentTimeMillis();
        long diffInMillis = now - dateInMillis;
        long diffInDays = TimeUnit.MILLISECONDS.toDays(diffInMillis);
        long diffInWeeks = diffInDays / 7;
        long diffInMonths = diffInDays / 30;
        long diffInYears = diffInMonths / 12;
        if (diffInDays < 1) {
            return context.getString(R.string.today);
        }else if(diffInDays < 2){
            return context.getString(R.string.yesterday);
        }
        else if (diffInDays < 7) {
            return Math.round(diffInDays) + context.getString(R.string.days_ago);
        } else if (diffInDays < 30) {
            return Math.round(diffInWeeks) + (diffInWeeks == 1 ? context.getString(R.string.week_ago)
                            : context.getString(R.string.weeks_ago)
            );

        } else if (diffInMonths < 12) {
            return Math.round(diffInMonths) +
                    (diffInMonths == 1 ? context.getString(R.string.month_ago)
                            : context.getString(R.string.months_ago)
                    );
        } else {
            return Math.round(diffInYears) +
                    (diffInYears == 1 ? context.getString(R.string.year_ago)
                            : context.getString(R.string.years_ago)
                    );
        }
    }
}
