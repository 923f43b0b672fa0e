/*
 * Shows a route's origin and destination as two text views in a card; the layout is inflated into
 * this view at construction and setOriginAndDestination sets both texts.
 */
package com.telvono.android.minibus.ui.views.cardViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvono.android.minibus.R;

public class RouteCardView extends RelativeLayout {

    private LayoutInflater layoutInflater;

    private TextView originTextView;
    private TextView destinationTextView;

    public RouteCardView(Context context) {
        super(context);
        initialize(context);
    }

    public RouteCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    private void initialize(Context context) {

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.card_view_route, this, true);

        originTextView = (TextView)findViewById(R.id.originTextView);
        destinationTextView = (TextView)findViewById(R.id.destinationTextView);
    }

    /**
     * Both texts are replaced on every call, so a reused card shows only the latest pair; values
     * are shown as given, with no formatting.
     */
    public void setOriginAndDestination(String origin, String destination) {
        originTextView.setText(origin);
        destinationTextView.setText(destination);
    }
}
