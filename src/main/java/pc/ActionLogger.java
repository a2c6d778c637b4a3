/*
 * Sends the goods page's and the charms' analytics events. Each static method passes one fixed
 * event name to UmengHelper, and those that take a name attach it as the event's label. The calls
 * share no state and need no order.
 */
package pc;

import android.content.Context;

import app.promo.UmengHelper;

/** The goods page's and the charms' analytics events, through the app's analytics helper. */
public final class ActionLogger {
    /**
     * Only static helpers; the private constructor keeps the class from being instantiated.
     */
    private ActionLogger() {
    }

    public static void logOpen(Context context) { UmengHelper.onEvent(context, "cbg_detail_open"); }
    public static void logGongXiao(Context context) { UmengHelper.onEvent(context, "cbg_detail_gongxiao"); }
    /**
     * The name becomes the label, so reports for this one event are split by goods name.
     */
    public static void logIntro(Context context, String name) { UmengHelper.onEventWithLabel(context, "cbg_detail_intro", name); }
    public static void logBuy(Context context, String name) { UmengHelper.onEventWithLabel(context, "cbg_detail_deliver", name); }
    public static void logBuyOnce(Context context, String name) { UmengHelper.onEventWithLabel(context, "cbg_detail_renew", name); }
    public static void logPayRequest(Context context) { UmengHelper.onEvent(context, "cbg_detail_pay"); }
    public static void logClickItem(Context context) { UmengHelper.onEvent(context, "cbg_detail_item"); }
    public static void logTouch(Context context) { UmengHelper.onEvent(context, "cbg_detail_touch"); }
    /**
     * The only event here outside the cbg_detail group.
     */
    public static void logHuaFuNotice(Context context) { UmengHelper.onEvent(context, "dade_huafu_notice"); }
}
