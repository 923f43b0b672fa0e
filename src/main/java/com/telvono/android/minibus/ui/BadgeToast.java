/*
 * Shows a centered toast for one action. It uses a long badge view when the action's points cross
 * a badge upgrade against the saved total, and a short points view otherwise. The constructors
 * inject the ActionSaver, and the action must be set, either by constructor or by setAction,
 * before show is called.
 */
package com.telvono.android.minibus.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.telvono.android.minibus.data.action.Action;
import com.telvono.android.minibus.data.action.ActionSaver;
import com.telvono.android.minibus.data.action.ScoreMapper;
import com.telvono.android.minibus.ui.views.PointsNotificationView;
import com.telvono.android.minibus.ui.views.RewardBadgeNotificationView;
import com.google.inject.Inject;

import roboguice.RoboGuice;

public class BadgeToast extends Toast {

    private Context context;
    private Action action;

    @Inject
    private ActionSaver actionSaver;


    public BadgeToast(Context context) {
        super(context);
        // Injection fills actionSaver, which show reads; without it show would fail on a null
        // field.
        RoboGuice.injectMembers(context, this);
        this.context = context;
    }

    public BadgeToast(Context context, Action action) {
        super(context);
        RoboGuice.injectMembers(context, this);
        this.context = context;
        this.action = action;
    }

    @Override
    public void show() {
        // action must be non-null here, and the one-argument constructor leaves it null until
        // setAction is called.
        if (ScoreMapper.shouldBadgeBeUpgraded(actionSaver.getPoints(), action.getPoints())) {
            RewardBadgeNotificationView rewardBadgeNotificationView = new RewardBadgeNotificationView(context);
            // The icon is looked up from the saved total minus this action's points: a saved 120
            // with an action worth 20 passes 100.
            rewardBadgeNotificationView.setRewardImageView(ScoreMapper.getToastBadgeIconId(actionSaver.getPoints() - action.getPoints()));
            setView(rewardBadgeNotificationView);
            setDuration(Toast.LENGTH_LONG);
        } else {
            PointsNotificationView pointsNotificationView = new PointsNotificationView(context);
            pointsNotificationView.setNotificationText(action);
            setView(pointsNotificationView);
            setDuration(Toast.LENGTH_SHORT);
        }
        setGravity(Gravity.CENTER,  0, 0);
        super.show();
    }

    public void setAction(Action action) {
        this.action = action;
    }
}
