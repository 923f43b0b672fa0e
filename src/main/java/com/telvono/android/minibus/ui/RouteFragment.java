/*
 * Displays one route card, chosen by the index from setPosition, with origin, destination and
 * report count taken from the shared DataHolder's line list. setPosition and setClickListener must
 * be called before the view is created, because onViewCreated reads the position and attaches the
 * listener then. Tapping the card runs the supplied listener, and tapping the reports area opens a
 * dialog for the same position. The count refreshes on resume and when a ReportAddedEvent for this
 * line's id is observed.
 */
package com.telvono.android.minibus.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvono.android.minibus.DataHolder;
import com.telvono.android.minibus.R;
import com.telvono.android.minibus.ReportAddedEvent;
import com.telvono.android.minibus.ui.dialogs.ReportsDialogFragment;
import com.google.inject.Inject;

import roboguice.event.Observes;
import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

public class RouteFragment extends RoboFragment implements OnClickListener {

    private String origin = "";
    private String destination = "";
    @InjectView(R.id.originTextView)
    private TextView originTextView;
    @InjectView(R.id.destinationTextView)
    private TextView destinationTextView;
    @InjectView(R.id.notificationView)
    private TextView notificationView;
    @InjectView(R.id.viewDetailsTextView)
    private TextView viewDetailsTextView;
    @InjectView(R.id.reportsRelativeLayout)
    private RelativeLayout reportsRelativeLayout;
    @InjectView(R.id.routeCardView)
    private CardView routeCardView;
    private OnClickListener onClickListener;
    /**
     * Index into dataHolder.getLineStrings(), and stays 0 if setPosition is never called.
     */
    private int position;

    @Inject
    private DataHolder dataHolder;
    /**
     * Created once in the constructor and reused for every tap on the reports area.
     */
    private ReportsDialogFragment reportsDialogFragment;

    public RouteFragment() {

        reportsDialogFragment = new ReportsDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.card_view_route, container, false);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        origin = dataHolder.getLineStrings().get(position).getProperties()
                .getOrigin();
        destination = dataHolder.getLineStrings().get(position).getProperties()
                .getDestination();
        originTextView.setText(origin);
        destinationTextView.setText(destination);

        updateNumberOfNotifications();

        viewDetailsTextView.setVisibility(View.VISIBLE);
        // The listener is read only at this point, so one set after the view exists is never
        // attached.
        routeCardView.setOnClickListener(onClickListener);
        reportsRelativeLayout.setVisibility(View.VISIBLE);
        reportsRelativeLayout.setOnClickListener(this);
        // Passes the same index to the dialog so it lists reports for the line this card shows.
        reportsDialogFragment.setPosition(position);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recounts after the fragment returns to the foreground, picking up reports changed while
        // it was paused.
        updateNumberOfNotifications();
    }

    @Override
    public void onClick(View v) {
        reportsDialogFragment.show(getActivity().getSupportFragmentManager(), "reportsDialog");
    }

    public void handleReportAdded(@Observes ReportAddedEvent reportAddedEvent) {
        // Only a report whose line id matches this card's line id triggers a recount, so events
        // for other routes leave the badge alone.
        if (dataHolder.getLineStrings().get(position).getProperties().getId() == reportAddedEvent.getReport().getLineId()) {
            updateNumberOfNotifications();
        }
    }

    private void updateNumberOfNotifications() {
        // Calls size on getReports() with no null check, counting every report held for the line.
        int numberOfNotifications = dataHolder.getLineStrings().get(position).getProperties().getReports().size();
        // Counts above 99 are capped as text, so 150 reports show "99+" while exactly 99 shows
        // "99".
        if (numberOfNotifications > 99) {
            notificationView.setText("99+");
        } else {
            notificationView.setText(String.valueOf(numberOfNotifications));
        }
    }

}
