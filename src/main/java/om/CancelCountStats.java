package om;

import android.content.Context;

import app.promo.UmengHelper;

/**
 * The charms' cancelled-purchase survey (CancelCountDialog): each answer is an analytics event whose label is the
 * reason, under the event of the purchase's kind (second_type).
 */
public final class CancelCountStats {
    private static final String EVENT = "fy_pay_cancel_count";

    private CancelCountStats() {
    }

    private static void report(Context context, int secondType, String reason) {
        UmengHelper.onEventWithLabel(context, EVENT + "_" + secondType, reason);
    }

    public static void reportCancel(Context context, int secondType) {
        report(context, secondType, "取消");
    }

    public static void reportPrice(Context context, int secondType) {
        report(context, secondType, "价格");
    }

    public static void reportSoftware(Context context, int secondType) {
        report(context, secondType, "软件");
    }

    public static void reportMistake(Context context, int secondType) {
        report(context, secondType, "误操作");
    }

    public static void reportOther(Context context, int secondType) {
        report(context, secondType, "其他");
    }
}
