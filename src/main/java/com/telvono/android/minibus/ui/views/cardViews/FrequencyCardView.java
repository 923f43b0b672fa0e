/*
 * Shows a route's service interval for morning, day and evening as a card of three rows, each a
 * layout holding one text view. Construction inflates the card layout into this view and keeps
 * references to the rows; setFrequency then fills or hides each row from a Frequency value.
 */
package com.telvono.android.minibus.ui.views.cardViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvono.android.minibus.R;
import com.telvono.android.minibus.data.Frequency;

public class FrequencyCardView extends RelativeLayout {

    private LayoutInflater layoutInflater;

    private LinearLayout morningLinearLayout;
    private LinearLayout dayLinearLayout;
    private LinearLayout eveningLinearLayout;

    private TextView morningTextView;
    private TextView dayTextView;
    private TextView eveningTextView;

    public FrequencyCardView(Context context) {
        super(context);
        initialize(context);
    }

    public FrequencyCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    /**
     * Inflating with attachToRoot true makes this RelativeLayout the parent of the layout's views,
     * so the findViewById calls below search those views and must come after the inflate.
     */
    private void initialize(Context context) {

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.card_view_frequency, this, true);

        morningLinearLayout = (LinearLayout)findViewById(R.id.morningLinearLayout);
        dayLinearLayout = (LinearLayout)findViewById(R.id.dayLinearLayout);
        eveningLinearLayout = (LinearLayout)findViewById(R.id.eveningLinearLayout);

        morningTextView = (TextView)findViewById(R.id.morningTextView);
        dayTextView = (TextView)findViewById(R.id.dayTextView);
        eveningTextView = (TextView)findViewById(R.id.eveningTextView);
    }

    /**
     * Each period is handled on its own: a null value hides its whole row with GONE so it takes no
     * space, otherwise the number gets a minutes suffix, e.g. 15 becomes "15 mins". The frequency
     * argument itself must not be null.
     */
    public void setFrequency(Frequency frequency) {

        if(frequency.getDay() == null) {
            dayLinearLayout.setVisibility(GONE);
        } else {
            dayTextView.setText(frequency.getDay() + " mins");
        }

        if(frequency.getEvening() == null) {
            eveningLinearLayout.setVisibility(GONE);
        } else {
            eveningTextView.setText(frequency.getEvening() + " mins");
        }

        if(frequency.getMorning() == null) {
            morningLinearLayout.setVisibility(GONE);
        } else {
            morningTextView.setText(frequency.getMorning() + " mins");
        }
    }
}
