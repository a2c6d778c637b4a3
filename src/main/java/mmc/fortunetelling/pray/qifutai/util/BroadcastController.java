package mmc.fortunetelling.pray.qifutai.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

/** The prayer table's broadcasts, sent through the prayer module's {@link com.velviria.almanac.qifu.util.BroadcastController}. */
public final class BroadcastController {
    private BroadcastController() {
    }

    /** An offering was made: the merit shown elsewhere is read again. */
    public static void sendGongFengBroadcast(Context context) {
        com.velviria.almanac.qifu.util.BroadcastController.INSTANCE.sendGongdexianBroadcast(context);
    }

    /** Listens for the wishes fulfilled ("lingji_xuwish_broadcast"). */
    public static void registerWishReceiver(Context context, BroadcastReceiver receiver) {
        ContextCompat.registerReceiver(context, receiver, new IntentFilter("lingji_xuwish_broadcast"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /** Stops listening. */
    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        com.velviria.almanac.qifu.util.BroadcastController.unregisterReceiver(context, receiver);
    }

    /** Listens for the broadcasts of {@code filter}; the receiver, to stop it. */
    public static BroadcastReceiver register(Context context, IntentFilter filter,
                                             kotlin.jvm.functions.Function2<? super Context, ? super Intent, kotlin.Unit> callback) {
        return com.velviria.almanac.qifu.util.BroadcastController.INSTANCE.registerBroadcastReceiver(context, filter, callback::invoke);
    }

    public static void unregister(Context context, BroadcastReceiver receiver) {
        com.velviria.almanac.qifu.util.BroadcastController.INSTANCE.unregisterReceiverSafely(context, receiver);
    }

    /** An offering made in the prayer hall: the merit shown elsewhere is read again. */
    public static void sendOfferUpdate(Context context) {
        sendGongFengBroadcast(context);
    }
}
