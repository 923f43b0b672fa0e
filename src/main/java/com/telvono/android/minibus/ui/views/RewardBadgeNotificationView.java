/*
 * Inflates a layout holding a single image and lets the caller choose which drawable it shows; it
 * keeps no other state.
 */
package com.telvono.android.minibus.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telvono.android.minibus.R;

/**
 * The reward badge notification view showing a badge image.
 */
public class RewardBadgeNotificationView extends RelativeLayout {

    private ImageView rewardImageView;
    private LayoutInflater layoutInflater;

    public RewardBadgeNotificationView(Context context) {
        super(context);
        initialize(context);
    }

    public RewardBadgeNotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    private void initialize(Context context) {
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.reward_badge_notification_view, this, true);

        rewardImageView = (ImageView) findViewById(R.id.rewardImageView);
    }

    /**
     * badgeResourceId must be a drawable resource id; it is passed straight to setImageResource.
     * Until this is called, the image is whatever the layout sets.
     */
    public void setRewardImageView(int badgeResourceId) {
        rewardImageView.setImageResource(badgeResourceId);
    }
}
