/*
 * Maps a cumulative score onto three badge tiers: bronze from 200, silver from 500 and gold from
 * 1000. Each method uses the same half-open ranges, so a score exactly on a threshold already
 * counts as that tier. The methods that have nothing beyond gold return -1.
 */
package com.telvono.android.minibus.data.action;

import com.telvono.android.minibus.R;

public class ScoreMapper {

    public static final int GOLD_SCORE = 1000;
    public static final int SILVER_SCORE = 500;
    public static final int BRONZE_SCORE = 200;

    public static int getBadgeIconId(int score) {
        if (score < BRONZE_SCORE) {
            return R.drawable.badge_empty;
        } else if (score < SILVER_SCORE) {
            return R.drawable.gamification_bronze;
        } else if (score < GOLD_SCORE) {
            return R.drawable.gamification_silver;
        } else {
            return R.drawable.gamification_gold;
        }
    }

    public static int getLargeBadgeIconId(int score) {
        if (score < BRONZE_SCORE) {
            // No large badge exists below bronze, so -1 is returned for that range.
            return -1;
        } else if (score < SILVER_SCORE) {
            return R.drawable.bronze_large_gamification_profile;
        } else if (score < GOLD_SCORE) {
            return R.drawable.silver_large_gamification_profile;
        } else {
            return R.drawable.gold_large_gamification_profile;
        }
    }

    /**
     * For example, 150 gives 50, 499 gives 1 and 500 gives 500, while 1000 or more gives -1.
     */
    public static int getScoreToNextLevel(int score) {
        if (score < BRONZE_SCORE) {
            return BRONZE_SCORE - score;
        } else if (score < SILVER_SCORE) {
            return SILVER_SCORE - score;
        } else if (score < GOLD_SCORE) {
            return GOLD_SCORE - score;
        } else {
            return -1;
        }
    }

    public static int getNextBadgeIconId(int score) {
        if (score < BRONZE_SCORE) {
            return R.drawable.gamification_bronze;
        } else if (score < SILVER_SCORE) {
            return R.drawable.gamification_silver;
        } else if (score < GOLD_SCORE) {
            return R.drawable.gamification_gold;
        } else {
            return -1;
        }
    }

    /**
     * Returns the icon one tier above the score's own tier, as getNextBadgeIconId does: 150 gives
     * new_badge_bronze and 700 gives new_badge_gold.
     */
    public static int getToastBadgeIconId(int score) {
        if (score < BRONZE_SCORE) {
            return R.drawable.new_badge_bronze;
        } else if (score < SILVER_SCORE) {
            return R.drawable.new_badge_silver;
        } else if (score < GOLD_SCORE) {
            return R.drawable.new_badge_gold;
        } else {
            return -1;
        }
    }

    /**
     * True when pointsAdded carried the score across a threshold. For 210 with 25 added, the score
     * was 185 before, so it crossed 200 and the result is true. For 225 with 25 added, the score
     * was exactly 200 before and already bronze, so the result is false.
     */
    public static boolean shouldBadgeBeUpgraded(int currentScore, int pointsAdded) {
        return ((currentScore - pointsAdded < BRONZE_SCORE) && (currentScore >= BRONZE_SCORE)) ||
                ((currentScore - pointsAdded < SILVER_SCORE) && (currentScore >= SILVER_SCORE)) ||
                ((currentScore - pointsAdded < GOLD_SCORE) && (currentScore >= GOLD_SCORE));
    }
}
