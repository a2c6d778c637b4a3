/*
 * Registers a page's receiver, through ReceiverUtils, for the one broadcast action that announces
 * a sign-in change.
 */
package pc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import oms.mmc.util.ReceiverUtils;

/** Registers a page for the sign-in state's broadcast. */
public final class LoginReceiverRegister {
    /**
     * The sender must broadcast this exact action, or registered pages never hear it.
     */
    public static final String ACTION_LOGIN_CHANGED = "cbg_login_changed";

    private LoginReceiverRegister() {
    }

    public static void register(Context context, BroadcastReceiver receiver) {
        ReceiverUtils.registerReceiver(context, receiver, new IntentFilter(ACTION_LOGIN_CHANGED));
    }
}
