/*
 * Shows a details screen for one line, picked by the "position" extra from the shared DataHolder.
 * onCreate queues card views for the properties that are present, namely frequency, hours, a
 * nonzero price and reports, and always ends the queue with a helpful-info card. A self-reposting
 * runnable then adds the cards to the content layout one at a time so each one animates in from
 * the bottom. The toolbar's up button acts like back.
 */
package com.telvono.android.minibus.ui.activities;

import android.animation.AnimatorInflater;
import android.animation.LayoutTransition;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.telvono.android.minibus.DataHolder;
import com.telvono.android.minibus.R;
import com.telvono.android.minibus.data.LineString;
import com.telvono.android.minibus.data.Properties;
import com.telvono.android.minibus.data.action.ScoreMapper;
import com.telvono.android.minibus.ui.views.GamifiedToolbar;
import com.telvono.android.minibus.ui.views.cardViews.FrequencyCardView;
import com.telvono.android.minibus.ui.views.cardViews.HelpfulInfoCardView;
import com.telvono.android.minibus.ui.views.cardViews.OperatingHoursCardView;
import com.telvono.android.minibus.ui.views.cardViews.PriceCardView;
import com.telvono.android.minibus.ui.views.cardViews.ReportCardView;
import com.telvono.android.minibus.ui.views.cardViews.RouteCardView;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.detail_activity)
public class DetailsActivity extends MinibusActivity {

	@InjectView(R.id.routeCardView)
	private RouteCardView routeCardView;
	@Inject
	private DataHolder dataHolder;
	@InjectExtra("position")
	private int position;
	@InjectView(R.id.toolbar)
	private GamifiedToolbar toolbar;
	@InjectView(R.id.contentLinearLayout)
	private LinearLayout contentLinearLayout;
	@Inject
	private ScoreMapper scoreMapper;

	/**
	 * Cards in display order, filled by onCreate and consumed by runnable; it always holds at
	 * least the helpful-info card.
	 */
	private List<View> views = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSupportActionBar(toolbar);
		getSupportActionBar().setSubtitle(R.string.details);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Reuses the layout's existing transition, which must be declared on the layout, since
		// getLayoutTransition returns null otherwise; only the appearing animation is replaced.
		LayoutTransition layoutTransition = contentLinearLayout.getLayoutTransition();
		layoutTransition.setAnimator(LayoutTransition.APPEARING, AnimatorInflater.loadAnimator(this, R.anim.bottom_in));
		contentLinearLayout.setLayoutTransition(layoutTransition);
		LineString lineString = dataHolder.getLineStrings().get(position);
		Properties properties = lineString.getProperties();
		HelpfulInfoCardView helpfulInfoCardView = new HelpfulInfoCardView(this);
		// With null properties only the helpful-info card is shown, and it receives no id.
		if (properties != null) {
			routeCardView.setOriginAndDestination(
					properties.getOrigin(), properties.getDestination());
			if (properties.getFrequency() != null) {
				FrequencyCardView frequencyCardView = new FrequencyCardView(this);
				frequencyCardView
						.setFrequency(properties.getFrequency());
				views.add(frequencyCardView);
			}
			if (properties.getOperatingHours() != null) {
				OperatingHoursCardView operatingHoursCardView = new OperatingHoursCardView(this);
				operatingHoursCardView
						.setOperatingHours(properties.getOperatingHours());
				views.add(operatingHoursCardView);
			}
			// A price of 0 counts as absent, so no price card is added.
			if (properties.getPrice() != 0) {
				PriceCardView priceCardView = new PriceCardView(this);
				priceCardView.setPrice(properties.getPrice());
				views.add(priceCardView);
			}
			if (properties.getReports() != null) {
				ReportCardView reportCardView = new ReportCardView(this);
				reportCardView.setPosition(position);
				views.add(reportCardView);
			}
			helpfulInfoCardView.setId(properties.getId());

		}
		views.add(helpfulInfoCardView);
		// Posting defers the first add until the message queue runs; that first card appears
		// without delay.
		contentLinearLayout.post(runnable);
	}

	private Runnable runnable = new Runnable() {

		// Index of the next card; it lives in the runnable instance, so it persists across
		// reposts.
		private int i = 0;

		@Override
		public void run() {
			contentLinearLayout.addView(views.get(i));
			i++;
			if (i != views.size()) {
				// The delay shrinks by 20 ms per added card, and with at most five cards the waits
				// are 80, 60, 40 and 20 ms; posting stops once i reaches the list size.
				contentLinearLayout.postDelayed(this, 100 - (i * 20));
			}
		}
	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Up navigation is routed to onBackPressed, and the item still falls through to the
			// superclass handler.
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
}
