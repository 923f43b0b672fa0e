/*
 * Checks the scoring rules under Robolectric: when an ActionSaver accepts a repeat or one-shot
 * action, the badge tiers and upgrade test in ScoreMapper, the profile at gold, and how
 * RewardDetailsView words a reward's age. The saver and its SharedPreferences come from the test
 * application's RoboGuice injector, so the cooldown test can move an action's stored time back by
 * writing that preference directly.
 */
package com.telvono.android.minibus;

import android.app.Application;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.telvono.android.minibus.data.action.Action;
import com.telvono.android.minibus.data.action.ActionSaver;
import com.telvono.android.minibus.ui.activities.ScoreProfileActivity;
import com.telvono.android.minibus.ui.views.RewardDetailsView;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import roboguice.RoboGuice;

import static android.os.Looper.getMainLooper;
import static com.telvono.android.minibus.data.action.ScoreMapper.getBadgeIconId;
import static com.telvono.android.minibus.data.action.ScoreMapper.getScoreToNextLevel;
import static com.telvono.android.minibus.data.action.ScoreMapper.shouldBadgeBeUpgraded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private final Application application = RuntimeEnvironment.getApplication();

    @Test
    public void anActionRepeatsOnlyTwoMinutesAfterItsLastSaveAndAOneShotActionNever() throws Exception {
        ActionSaver saver = RoboGuice.getInjector(application).getInstance(ActionSaver.class);
        SharedPreferences preferences = RoboGuice.getInjector(application).getInstance(SharedPreferences.class);
        saver.saveAction(new Action(25, "traffic1"));

        // Backdating the stored time to 119 s ago, one second short of two minutes, makes the next
        // save throw TooSoonException; at exactly 120 s the save is accepted.
        preferences.edit().putLong("traffic1", System.currentTimeMillis() - 119_000).apply();
        assertThrows(TooSoonException.class, () -> saver.saveAction(new Action(25, "traffic1")));
        preferences.edit().putLong("traffic1", System.currentTimeMillis() - 120_000).apply();
        saver.saveAction(new Action(25, "traffic1"));

        // A one-shot action is accepted once and rejected on any later try, with no time limit.
        saver.saveOnShotAction(new Action(100, Action.OPEN_APP_FIRST_TYPE));
        assertThrows(TooSoonException.class, () -> saver.saveOnShotAction(new Action(100, Action.OPEN_APP_FIRST_TYPE)));
        // Only the accepted saves count: 25 + 25 + 100 = 150; the two rejected saves add nothing.
        assertEquals(150, saver.getPoints());
    }

    @Test
    public void badgeTiersStartAtTwoHundredFiveHundredAndOneThousand() {
        assertEquals(R.drawable.badge_empty, getBadgeIconId(199));
        assertEquals(R.drawable.gamification_bronze, getBadgeIconId(200));
        assertEquals(R.drawable.gamification_bronze, getBadgeIconId(499));
        assertEquals(R.drawable.gamification_silver, getBadgeIconId(500));
        assertEquals(R.drawable.gamification_silver, getBadgeIconId(999));
        assertEquals(R.drawable.gamification_gold, getBadgeIconId(1000));
        // Points to the next tier are the next limit minus the score: 200 - 199 = 1, 500 - 200 =
        // 300, 1000 - 999 = 1.
        assertEquals(1, getScoreToNextLevel(199));
        assertEquals(300, getScoreToNextLevel(200));
        assertEquals(1, getScoreToNextLevel(999));
    }

    @Test
    public void aBadgeIsUpgradedOnlyWhenTheAddedPointsCrossATier() {
        // The first argument is the total after the added points: 200 with 25 added was 175, so it
        // crosses 200; 225 was 200, already bronze; 1025 was 1000, already gold.
        assertTrue(shouldBadgeBeUpgraded(200, 25));
        assertFalse(shouldBadgeBeUpgraded(199, 25));
        assertFalse(shouldBadgeBeUpgraded(225, 25));
        assertTrue(shouldBadgeBeUpgraded(510, 25));
        assertTrue(shouldBadgeBeUpgraded(1000, 1000));
        assertFalse(shouldBadgeBeUpgraded(1025, 25));
    }

    @Test
    public void atGoldTheProfileShowsTheLargeGoldBadgeAndNoPointsToGo() throws Exception {
        RoboGuice.getInjector(application).getInstance(ActionSaver.class).saveOnShotAction(new Action(1000, Action.OPEN_APP_FIRST_TYPE));

        ScoreProfileActivity profile = Robolectric.buildActivity(ScoreProfileActivity.class).setup().get();
        // Runs main-looper tasks due within a second, so the profile has loaded the score before
        // it is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("1000", ((TextView) profile.findViewById(R.id.pointsTextView)).getText().toString());
        assertEquals(R.drawable.gold_large_gamification_profile, ScoreTest.drawableId(profile.findViewById(R.id.headerImageView)));
        assertEquals(View.GONE, profile.findViewById(R.id.pointsToGoTextView).getVisibility());
    }

    @Test
    public void rewardDatesReadRelativeToNow() {
        // Per these cases, weeks, months and years are whole-number quotients of days by 7, 30 and
        // 360: 13 days give 1 week, 29 give 4 weeks, 359 give 11 months.
        assertEquals("Today", rewardDate(0));
        assertEquals("Yesterday", rewardDate(1));
        assertEquals("6 days ago", rewardDate(6));
        assertEquals("1 week ago", rewardDate(7));
        assertEquals("1 week ago", rewardDate(13));
        assertEquals("2 weeks ago", rewardDate(14));
        assertEquals("4 weeks ago", rewardDate(29));
        assertEquals("1 month ago", rewardDate(30));
        assertEquals("11 months ago", rewardDate(359));
        assertEquals("1 year ago", rewardDate(360));
        assertEquals("2 years ago", rewardDate(720));
    }

    private String rewardDate(int daysAgo) {
        // One extra minute puts the date clearly past the whole-day mark, so the elapsed days are
        // not at the edge of a bucket.
        long date = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(daysAgo) - TimeUnit.MINUTES.toMillis(1);
        // Action's date is given as epoch milliseconds, so a Date adapter reading a long is
        // registered; Gson's default Date handling expects a date string.
        Action action = new GsonBuilder()
                .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, type, context) -> new Date(json.getAsLong()))
                .create().fromJson("{\"points\":25,\"type\":\"traffic1\",\"date\":" + date + "}", Action.class);
        RewardDetailsView view = new RewardDetailsView(application);
        view.setData(action);
        return ((TextView) view.findViewById(R.id.dateTextView)).getText().toString();
    }
}
