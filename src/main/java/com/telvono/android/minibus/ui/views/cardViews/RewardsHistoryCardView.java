package com.telvono.android.minibus.ui.views.cardViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telvono.android.minibus.R;
import com.telvono.android.minibus.data.action.Action;
import com.telvono.android.minibus.ui.views.RewardDetailsView;

import java.util.List;

/**
 * Card listing past reward actions, newest first, with separators between them.
 */
public class RewardsHistoryCardView extends RelativeLayout {

    private LayoutInflater layoutInflater;
    private LinearLayout historyLayout;

    public RewardsHistoryCardView(Context context) {
        super(context);
        initialize(context);
    }

    public RewardsHistoryCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    private void initialize(Context context) {

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.card_view_rewards_history, this, true);

        historyLayout = (LinearLayout)findViewById(R.id.historyLayout);
    }

    /**
     * Each action is added at the top, so the last list entry ends up first. Every entry inserts a
     * separator above it; removing index 0 drops the topmost separator, e.g. two actions give
     * view, separator, view. An empty list leaves nothing to remove, and calling this again adds
     * to the rows already present.
     */
    public void addRewardsHistory(List<Action> actionHistory) {
        for (Action action : actionHistory) {
            RewardDetailsView rewardDetailsView = new RewardDetailsView(getContext());
            rewardDetailsView.setData(action);
            historyLayout.addView(rewardDetailsView, 0);

            View separator = layoutInflater.inflate(R.layout.history_separator, historyLayout, false);
            historyLayout.addView(separator, 0);
        }

        if (historyLayout.getChildCount() > 0) {
            historyLayout.removeViewAt(0);
        }
    }
}
