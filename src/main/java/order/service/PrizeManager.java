/*
 * Records a free charm's prize claim per user and prize id in the "fy_prize" preferences, then
 * tells the callback whether this call made the claim.
 */
package order.service;

import android.content.Context;
import android.content.SharedPreferences;

import oms.mmc.fu.FuProvider;

/** A free charm's prize, claimed once per user and prize id (kept on the device). */
public class PrizeManager {
    private static final PrizeManager INSTANCE = new PrizeManager();

    public static PrizeManager getInstance() {
        return INSTANCE;
    }

    public void claimPrize(String userId, String prizeId, PrizeCallback callback) {
        SharedPreferences prefs = FuProvider.getInstance().getContext().getSharedPreferences("fy_prize", Context.MODE_PRIVATE);
        String key = userId + "_" + prizeId;
        // True only while the key is unset: user "u1" and prize "p9" use key "u1_p9", so the first
        // call gets true and every later call gets false.
        boolean claimed = !prefs.getBoolean(key, false);
        if (claimed) {
            prefs.edit().putBoolean(key, true).apply();
        }
        callback.onResult(claimed);
    }
}
