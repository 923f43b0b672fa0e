/*
 * Shows the user's points, the badge for that score and how many points remain until the next
 * badge. Construction injects the action store through RoboGuice and inflates the layout; setData
 * then reads the points current at each call and fills the card.
 */
package com.telvono.android.minibus.ui.views.cardViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvono.android.minibus.R;
import com.telvono.android.minibus.data.action.ActionSaver;
import com.telvono.android.minibus.data.action.ScoreMapper;
import com.google.inject.Inject;

import roboguice.RoboGuice;

public class ScoreHeaderCardView extends RelativeLayout {

    @Inject
    private ActionSaver actionSaver;

    private LayoutInflater layoutInflater;

    private ImageView headerImageView;

    private TextView pointsTextView;
    private TextView pointsToGoTextView;

    public ScoreHeaderCardView(Context context) {
        super(context);
        initialize(context);
    }

    public ScoreHeaderCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    private void initialize(Context context) {

        // Injection comes before setData can run, since setData reads the points from actionSaver.
        RoboGuice.injectMembers(context, this);

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.card_view_score_header, this, true);

        headerImageView = (ImageView)findViewById(R.id.headerImageView);

        pointsTextView = (TextView)findViewById(R.id.pointsTextView);
        pointsToGoTextView = (TextView)findViewById(R.id.pointsToGoTextView);
    }

    public void setData(){

        int score = actionSaver.getPoints();

        pointsTextView.setText(String.valueOf(score));

        headerImageView.setImageResource(ScoreMapper.getLargeBadgeIconId(score));

        // A result of -1 from getScoreToNextLevel means there is no higher level, so the row is
        // hidden; otherwise a result of 50 shows "50 " followed by the points-to-go string, with
        // the next badge icon at its left.
        if(ScoreMapper.getScoreToNextLevel(score) != -1) {
            pointsToGoTextView.setText(
                    ScoreMapper.getScoreToNextLevel(score) + " " + getResources().getString(R.string.points_to_go));

            pointsToGoTextView.setCompoundDrawablesWithIntrinsicBounds(
                    ScoreMapper.getNextBadgeIconId(score), 0, 0, 0);
        } else {
            pointsToGoTextView.setVisibility(GONE);
        }
    }
}
