/*
 * Drives the app's screens through AppHarness to check the score features end to end: the toolbar
 * points opening ScoreProfileActivity with its progress, history, help and up navigation, an empty
 * profile, and the toasts and badge that follow reports made in DetailsActivity. The main looper
 * is idled wherever a screen loads or changes content before its views are read.
 */
package com.telvono.android.minibus;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvono.android.minibus.ui.activities.DetailsActivity;
import com.telvono.android.minibus.ui.activities.MainActivity;
import com.telvono.android.minibus.ui.activities.ScoreProfileActivity;
import com.telvono.android.minibus.ui.views.RewardBadgeNotificationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScoreTest extends AppHarness {

    /**
     * Returns the resource id the ImageView's drawable was made from, as Robolectric records it;
     * package-private and static so RulesTest can use it too.
     */
    static int drawableId(ImageView imageView) {
        return shadowOf(imageView.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void toolbarPointsOpenTheScoreProfileWithProgressAndNewestFirstHistory() throws Exception {
        // The first launch's controller is discarded; the assertions below expect the app to hold
        // 150 points in three rewards after both launches.
        launch(null);
        MainActivity main = launch(null).get();

        main.findViewById(R.id.pointsRelativeLayout).performClick();
        // The profile is built from the intent the points click started, so it gets whatever
        // extras MainActivity passed.
        ScoreProfileActivity profile = Robolectric.buildActivity(ScoreProfileActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("150", text(profile, R.id.pointsTextView));
        TextView pointsToGo = profile.findViewById(R.id.pointsToGoTextView);
        // 150 points is short of bronze by 200 - 150 = 50, shown beside the bronze icon as the
        // text's left drawable.
        assertEquals("50 points to go", pointsToGo.getText().toString());
        assertEquals(R.drawable.gamification_bronze, shadowOf(pointsToGo.getCompoundDrawables()[0]).getCreatedFromResId());
        LinearLayout history = profile.findViewById(R.id.historyLayout);
        assertEquals(3, history.getChildCount());
        // Child 0 is the newest reward and child 2 the oldest.
        assertEquals("Navigation addict", text(history.getChildAt(0), R.id.rewardTypeTextView));
        assertEquals("+50", text(history.getChildAt(0), R.id.pointsTextView));
        assertEquals("Today", text(history.getChildAt(0), R.id.dateTextView));
        assertEquals("Novice explorer", text(history.getChildAt(2), R.id.rewardTypeTextView));

        profile.findViewById(R.id.infoImageView).performClick();
        // Idling lets the help fragment's transaction commit before it is looked up by its tag.
        shadowOf(getMainLooper()).idle();
        assertNotNull(profile.getFragmentManager().findFragmentByTag("help"));

        // The home menu item, the up arrow, finishes the profile.
        shadowOf(profile).clickMenuItem(android.R.id.home);
        assertTrue(profile.isFinishing());
    }

    @Test
    public void scoreProfileWithNoRewardHistoryOpensWithAnEmptyHistory() {
        ScoreProfileActivity profile = Robolectric.buildActivity(ScoreProfileActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("0", text(profile, R.id.pointsTextView));
        assertEquals(0, ((LinearLayout) profile.findViewById(R.id.historyLayout)).getChildCount());
    }

    @Test
    public void savedActionsToastTheirPointsUntilCrossingTwoHundredShowsTheBadgeToast() throws Exception {
        ActivityController<MainActivity> mainController = launch(null);
        MainActivity main = mainController.get();
        DetailsActivity first = openDetails(main, 0);

        // Below the badge tier each save shows a plain text toast of its reward and points.
        first.findViewById(R.id.crowdedTextView).performClick();
        assertEquals("Report master +25", toastText());
        first.findViewById(R.id.trafficTextView).performClick();
        first.findViewById(R.id.yesTextView).performClick();
        assertEquals("175", text(first, R.id.badgeTextView));
        assertEquals(R.drawable.badge_empty, drawableId(first.findViewById(R.id.badgeImageView)));

        DetailsActivity second = openDetails(main, 1);
        // This report adds 25 to 175, reaching 200, so the toast becomes a long
        // RewardBadgeNotificationView with the new bronze badge.
        second.findViewById(R.id.crowdedTextView).performClick();

        Toast toast = ShadowToast.getLatestToast();
        assertTrue(toast.getView() instanceof RewardBadgeNotificationView);
        assertEquals(R.drawable.new_badge_bronze, drawableId(toast.getView().findViewById(R.id.rewardImageView)));
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());
        assertEquals("200", text(second, R.id.badgeTextView));
        assertEquals(R.drawable.gamification_bronze, drawableId(second.findViewById(R.id.badgeImageView)));

        // Pausing and resuming MainActivity makes it show the badge from the saved score.
        mainController.pause().resume();
        assertEquals("200", text(main, R.id.badgeTextView));
        assertEquals(R.drawable.gamification_bronze, drawableId(main.findViewById(R.id.badgeImageView)));
    }
}
