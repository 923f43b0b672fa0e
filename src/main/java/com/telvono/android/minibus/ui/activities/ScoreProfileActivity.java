/*
 * Builds the score profile screen from two cards, a score header and the saved action history. The
 * cards are added to the content layout one at a time, so each plays the layout's appearing
 * animation. The toolbar's info icon opens a help dialog, and the home button goes back.
 */
package com.telvono.android.minibus.ui.activities;

import android.animation.AnimatorInflater;
import android.animation.LayoutTransition;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telvono.android.minibus.R;
import com.telvono.android.minibus.data.action.Action;
import com.telvono.android.minibus.data.action.ActionSaver;
import com.telvono.android.minibus.ui.dialogs.MessageDialog;
import com.telvono.android.minibus.ui.views.cardViews.RewardsHistoryCardView;
import com.telvono.android.minibus.ui.views.cardViews.ScoreHeaderCardView;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.score_profile_activity)
public class ScoreProfileActivity extends MinibusActivity implements View.OnClickListener {

    @InjectView(R.id.contentLinearLayout)
    private LinearLayout contentLinearLayout;
    @InjectView(R.id.infoImageView)
    private ImageView infoImageView;
    @InjectView(R.id.toolbar)
    private Toolbar toolbar;
    @Inject
    private ActionSaver actionSaver;

    private List<View> views = new ArrayList<>(3);
    private List<Action> actionHistory;
    private ScoreHeaderCardView scoreHeaderCardView;
    private RewardsHistoryCardView rewardsHistoryCardView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(toolbar);
        getSupportActionBar().setSubtitle(R.string.score_profile);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Right gravity places the info icon at the end of the toolbar.
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.WRAP_CONTENT, Gravity.RIGHT);
        infoImageView.setLayoutParams(layoutParams);
        infoImageView.setOnClickListener(this);

        // Relies on the layout already having a LayoutTransition; only its appearing animator is
        // replaced, by the bottom_in animation.
        LayoutTransition layoutTransition = contentLinearLayout.getLayoutTransition();
        layoutTransition.setAnimator(LayoutTransition.APPEARING, AnimatorInflater.loadAnimator(this, R.anim.bottom_in));
        contentLinearLayout.setLayoutTransition(layoutTransition);

        scoreHeaderCardView = new ScoreHeaderCardView(this);
        rewardsHistoryCardView = new RewardsHistoryCardView(this);

        // The cards are filled before being queued in views, and the order of views is the order
        // in which they appear.
        scoreHeaderCardView.setData();
        actionHistory = actionSaver.getActionHistory();
        rewardsHistoryCardView.addRewardsHistory(actionHistory);

        views.add(scoreHeaderCardView);
        views.add(rewardsHistoryCardView);

        // Posting defers the first addView to a later pass of the layout's message queue instead
        // of adding it during onCreate.
        contentLinearLayout.post(runnable);
    }

    // Adds the cards one by one, each after a slightly shorter delay
    private Runnable runnable = new Runnable() {

        // Index of the next card to add; it persists across runs of this same runnable.
        private int i = 0;

        @Override
        public void run() {

            contentLinearLayout.addView(views.get(i));

            i++;

            // Reschedules until every card has been added. With two cards, the header is added
            // first, then after 150 - 1 * 20 = 130 ms the history card; i then reaches 2 and it
            // stops.
            if(i != views.size()) {

                contentLinearLayout.postDelayed(this, 150 - i * 20);
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Home calls onBackPressed and then still falls through to super.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

        // Shows the help MessageDialog through the framework fragment manager under the tag
        // "help".
        new MessageDialog().show(getFragmentManager(), "help");
    }
}
