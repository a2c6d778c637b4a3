/*
 * Forwards statistics events to two reporting helpers; reportStat logs each category before
 * sending it on.
 */
package app.lamp;

import android.content.Context;

import com.velviria.almanac.qifu.util.StatReporter;

import app.almanac.log.Logger;

import app.promo.UmengHelper;

public class StatHelper {
    public static void reportStat(Context context, String category) {
        // Keeps only the part after the first full-width colon, so "A：B" is reported as "B".
        if (category.contains("：")) {
            category = category.split("：")[1];
        }
        Logger.debug("日志", "统计:" + category);
        UmengHelper.onEvent(context, category);
    }

    public static void recordEvent(String tag, String parm1) {
        StatReporter.reportEvent(tag, parm1);
    }

}
