/*
 * Keeps the user's charm purchases and step times in one private SharedPreferences file, each
 * under a key made of a prefix and the charm's name. Purchase and free-charm entries are booleans
 * set to true. The qing, kaiguang and jiachi entries store the current time in milliseconds, so a
 * repeat call overwrites the earlier time.
 */
package om;

import android.content.Context;
import android.content.SharedPreferences;

import oms.mmc.fu.module.bean.LingFu;
import oms.mmc.fu.module.order.PaymentParams;

/** What the user has paid for among the charms, kept on the device by charm name and step. */
public class CacheStore {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("fy_purchases", Context.MODE_PRIVATE);
    }

    public static void recordPurchase(Context context, String fuName, PaymentParams.PayType type) {
        // The pay type's getValue() is part of the key, so each step of one charm is kept apart:
        // charm "A" with a value of 2 gives "bought_A_2".
        prefs(context).edit().putBoolean("bought_" + fuName + "_" + type.getValue(), true).apply();
    }

    public static void recordFreeFu(Context context, LingFu fu) {
        prefs(context).edit().putBoolean("free_" + fu.fuName, true).apply();
    }

    public static void recordQing(Context context, String fuName) {
        prefs(context).edit().putLong("qing_" + fuName, System.currentTimeMillis()).apply();
    }

    public static void recordKaiguang(Context context, String fuName) {
        prefs(context).edit().putLong("kaiguang_" + fuName, System.currentTimeMillis()).apply();
    }

    public static void recordJiachi(Context context, String fuName) {
        prefs(context).edit().putLong("jiachi_" + fuName, System.currentTimeMillis()).apply();
    }
}
