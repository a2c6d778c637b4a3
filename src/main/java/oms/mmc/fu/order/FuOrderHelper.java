package oms.mmc.fu.order;

import android.content.Context;

import oms.mmc.almanac.gm.receiver.LoginReceiver;

/** The charm orders kept on the device (OrderProvider's), as the Ziwei home and settings keep them in step with the account. */
public final class FuOrderHelper {
    private FuOrderHelper() {
    }

    /** The signed-in account's charm orders fetched again from the pay centre. */
    public static void refresh(Context context) {
        if (context != null) new LoginReceiver().fetchPayRecords(context);
    }

    /** Forgets the charm orders kept on the device (a sign-out). */
    public static void clearOrders(Context context) {
        OrderProvider.INSTANCE.clearOrders(context);
    }
}
