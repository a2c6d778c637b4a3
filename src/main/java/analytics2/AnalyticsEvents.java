/*
 * Reports analytics events to two counters, EventStats and Umeng's MobclickAgent, through static
 * helpers; the other helpers funnel into onEvent, and only onEventWithSource also writes a log
 * line.
 */
package analytics2;

import android.content.Context;

import com.velviria.almanac.util.EventStats;
import com.umeng.analytics.MobclickAgent;

import oms.mmc.util.AppConfig;

public class AnalyticsEvents {
    /**
     * Turns a source into an event name: a Class gives its simple name, so MainActivity.class
     * becomes "MainActivity"; any other object goes through String.valueOf, so null gives "null".
     */
    private static String getEventLabel(Object label) {
        String l = String.valueOf(label);
        if (label instanceof Class) {
            l = ((Class<?>) label).getSimpleName();
        }
        return l;
    }

    /**
     * 以来源（类则取类名）作为事件名，key作为事件值进行统计，并打印日志
     */
    public static void onEventWithSource(Context context, Object sourceCls, String key) {
        EventStats.onEvent(context, getEventLabel(sourceCls), key);
        MobclickAgent.onEvent(context, getEventLabel(sourceCls), key);
        AppConfig.log("[events] " + getEventLabel(sourceCls) + " : " + key);
    }

    /**
     * 一般性的事件,如点击，关闭等统计当前事件名
     */
    public static void onEvent(Context context, String key) {
        EventStats.onEvent(context, key);
        MobclickAgent.onEvent(context, key);
    }

    /**
     * 状态点击
     */
    public static void onStatusClick(Context context) {
        onEvent(context, "status_click");
    }

    /**
     * 等同于onEvent
     */
    public static void trackEvent(Context context, String key) {
        onEvent(context, key);
    }
}
