/*
 * Inflates a layout holding one text view and fills it with an action's label followed by its
 * points, so an action worth 5 points ends in " +5".
 */
package com.telvono.android.minibus.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvono.android.minibus.R;
import com.telvono.android.minibus.data.action.Action;

/**
 * The points notification view showing an action's history type and points.
 */
public class PointsNotificationView extends RelativeLayout {

    /**
     * Kept only to resolve the string resource in setNotificationText.
     */
    private Context context;
    private LayoutInflater layoutInflater;
    private TextView pointsNotificationTextView;

    public PointsNotificationView(Context context) {
        super(context);
        initialize(context);
    }

    public PointsNotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    private void initialize(Context context) {
        this.context = context;
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.points_notification_view, this, true);
        pointsNotificationTextView = (TextView) findViewById(R.id.pointsNotificationTextView);
    }

    /**
     * getHistoryType is used as a string resource id, so it must name an existing string or
     * getString throws.
     */
    public void setNotificationText(Action action) {
        pointsNotificationTextView.setText(context.getString(action.getHistoryType())
                + " +" + action.getPoints());
    }
}
