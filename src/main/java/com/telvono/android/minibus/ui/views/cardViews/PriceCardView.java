/*
 * Shows a ticket price as Turkish currency text in a single-line card.
 */
package com.telvono.android.minibus.ui.views.cardViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvono.android.minibus.R;

import java.text.DecimalFormat;
import java.util.Locale;

public class PriceCardView extends RelativeLayout {

    private LayoutInflater layoutInflater;

    private TextView priceTextView;

    public PriceCardView(Context context) {
        super(context);
        initialize(context);
    }

    public PriceCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    private void initialize(Context context) {

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.card_view_price, this, true);

        priceTextView = (TextView)findViewById(R.id.priceTextView);
    }

    /**
     * Formats with the Turkish locale whatever the device locale is, so grouping, decimal
     * separator and currency symbol follow Turkish conventions; a new formatter is built on each
     * call and rounds the double to the currency's fraction digits.
     */
    public void setPrice(double price) {

        Locale trLocale = new Locale("tr", "TR");
        DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getCurrencyInstance(trLocale);

        priceTextView.setText(decimalFormat.format(price));
    }
}
