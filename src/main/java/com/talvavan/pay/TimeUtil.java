package com.talvavan.pay;

/** The order number's time part (PayUtils.toOrderNumber) under the name the group lamp page uses. */
public final class TimeUtil {
    private TimeUtil() {
    }

    public static String formatTime(long millis) {
        return PayUtils.INSTANCE.toOrderNumber(millis);
    }
}
