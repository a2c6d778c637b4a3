package com.talvavan.pay;

/** The order number's time part (PayUtils.toOrderNumber) under the name the lamp detail page uses. */
public final class PayUtil {
    private PayUtil() {
    }

    public static String formatTimeId(long millis) {
        return PayUtils.INSTANCE.toOrderNumber(millis);
    }
}
