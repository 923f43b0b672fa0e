/*
 * Shows the user's current points as a number and a badge icon inside the toolbar, and opens
 * ScoreProfileActivity when that badge area is tapped. The score comes from the injected
 * ActionSaver, and ScoreMapper turns it into an icon. setPoints is the only place the badge is
 * filled. It runs only when a PointsAddedEvent or OnResumeEvent reaches the observer methods, so
 * the badge keeps its inflated defaults until one of those arrives. The observers are wired up by
 * RoboGuice when initialise injects the members.
 */
package com.telvono.android.minibus.ui.views;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvono.android.minibus.R;
import com.telvono.android.minibus.data.action.ActionSaver;
import com.telvono.android.minibus.data.action.PointsAddedEvent;
import com.telvono.android.minibus.data.action.ScoreMapper;
import com.telvono.android.minibus.ui.activities.ScoreProfileActivity;
import com.google.inject.Inject;

import roboguice.RoboGuice;
import roboguice.activity.event.OnResumeEvent;
import roboguice.event.Observes;

/**
 * This class is a Toolbar which is custom made for Minibus app.
 */
public class GamifiedToolbar extends Toolbar {

    /**
     * Set by RoboGuice.injectMembers in initialise and null before it; it is the only source of
     * the score shown.
     */
    @Inject
    private ActionSaver actionSaver;

    private LayoutInflater layoutInflater;
    private TextView badgeTextView;
    private ImageView badgeImageView;
    private RelativeLayout pointsRelativeLayout;

    /**
     * Uses the toolbar's own context both to build and to start the intent, so that context must
     * be able to start activities.
     */
    private View.OnClickListener onBadgeClick = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            Intent intent = new Intent(getContext(), ScoreProfileActivity.class);
            getContext().startActivity(intent);
        }
    };

    public GamifiedToolbar(Context context) {
        super(context);
        initialise(context);
    }

    public GamifiedToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialise(context);

    }

    public GamifiedToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialise(context);
    }

    /**
     * Shared by all three constructors. Injection comes first so that actionSaver is ready.
     * Inflating with attachToRoot true makes the layout's children children of this toolbar, which
     * is why the findViewById lookups must come after it.
     */
    private void initialise(Context context) {
        RoboGuice.injectMembers(context, this);
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.toolbar, this, true);

        badgeTextView = (TextView) findViewById(R.id.badgeTextView);
        badgeImageView = (ImageView) findViewById(R.id.badgeImageView);
        pointsRelativeLayout = (RelativeLayout) findViewById(R.id.pointsRelativeLayout);

        // Only the points area reacts to taps, not the rest of the toolbar.
        pointsRelativeLayout.setOnClickListener(onBadgeClick);

    }

    /**
     * Reads the total each time rather than adding event deltas, so a missed event is corrected by
     * the next one; for example, a score of 0 shows the text "0" and whatever icon ScoreMapper
     * maps 0 to.
     */
    private void setPoints() {
        int score = actionSaver.getPoints();
        badgeImageView.setImageResource(ScoreMapper.getBadgeIconId(score));
        badgeTextView.setText(String.valueOf(score));
    }

    public void handlePointsEvent(@Observes PointsAddedEvent event) {
        setPoints();
    }

    /**
     * Refreshing on resume picks up points earned while another screen was in front.
     */
    public void handleOnResume(@Observes OnResumeEvent event) {
        setPoints();
    }

}
