package mmc.fortunetelling.pray.qifutai.util;

import android.content.Context;

import com.velviria.almanac.qifu.util.CaiyunGiftPrefs;

/** Whether today's reward is still to claim, kept by the prayer module's {@link CaiyunGiftPrefs} (the day it was claimed). */
public final class RewardPrefs {
    private RewardPrefs() {
    }

    /** Signed out: the reward that signing in gives is due today. */
    public static boolean canShowLoginReward(Context context) {
        return CaiyunGiftPrefs.isGiftDue(context);
    }

    /** Signed in: today's reward is still to claim. */
    public static boolean canShowRewardDialog(Context context) {
        return CaiyunGiftPrefs.isGiftDue(context);
    }

    public static void markRewardClaimed(Context context) {
        CaiyunGiftPrefs.saveGiftDate(context);
    }
}
