/*
 * Registers a receiver for the lingji_change_data_broadcast action through ReceiverUtils; callers
 * supply the context and receiver, and the filter matches that one action.
 */
package app.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import oms.mmc.util.ReceiverUtils;

public class DataChangeReceiverRegistry {
    public static void registerChangeReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("lingji_change_data_broadcast");
        ReceiverUtils.registerReceiver(context, receiver, filter);
    }
}
