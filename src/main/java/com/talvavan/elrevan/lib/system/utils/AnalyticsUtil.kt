package com.talvavan.elrevan.lib.system.utils

import android.content.Context
import android.os.Bundle
import com.velviria.almanac.util.EventStats

/** The standalone Ziwei app's named events (a page shown, a pay result), counted by the app's event statistics. */
object AnalyticsUtil {
    @JvmStatic
    fun logEvent(context: Context, event: String) = EventStats.onEvent(context, event)

    @JvmStatic
    fun onEvent(context: Context, event: String) = EventStats.onEvent(context, event)

    @JvmStatic
    fun onEventWithLabel(context: Context, event: String, label: String?) = EventStats.onEvent(context, event, label)

    /** An event with its label (the Ziwei home's entries). */
    @JvmStatic
    fun onEvent(context: Context, event: String, label: String?) = EventStats.onEvent(context, event, label)

    // the Ziwei home's entries: its chart, year, month and life-reading clicks
    const val ZHI_TIAN_MING = statistics.HomePageEvents.ZHI_TIAN_MING
    const val LIU_NIAN = statistics.HomePageEvents.LIU_NIAN
    const val LIU_YUE = statistics.HomePageEvents.LIU_YUE
    const val MING_PAN = statistics.HomePageEvents.MING_PAN

    @JvmStatic
    fun logEventWithValue(context: Context, event: String, value: String?) = EventStats.onEvent(context, event, value)

    /** The bundle's entries go with the event as its content ("key=value" pairs). */
    @JvmStatic
    fun logEventWithBundle(context: Context, event: String, bundle: Bundle?) {
        val content = bundle?.keySet()?.sorted()?.joinToString(",") { "$it=${bundle.get(it)}" }
        if (content.isNullOrEmpty()) EventStats.onEvent(context, event) else EventStats.onEvent(context, event, content)
    }

    /** logEventWithBundle under the name the chart readings call it by. */
    @JvmStatic
    fun logEventWithParams(context: Context, event: String, bundle: Bundle?) = logEventWithBundle(context, event, bundle)

    /** An event with its parameters as its content. */
    @JvmStatic
    fun logEvent(context: Context, event: String, params: Bundle?) = logEventWithBundle(context, event, params)

    @JvmStatic
    fun onEvent(context: Context, event: String, params: Bundle?) = logEventWithBundle(context, event, params)

    /** A reading bought on the chart readings' page, with the page it was bought from. */
    @JvmStatic
    fun logPaySuccess(page: Int, context: Context) = EventStats.onEvent(context, "pay_success", page.toString())

    // the readings menu's entries (by position) and its master's words
    const val FIREBASE_MENU_0_ID = "menu_analysis_0"
    const val FIREBASE_MENU_0_NAME = "知天命-命宫"
    const val FIREBASE_MENU_1_ID = "menu_analysis_1"
    const val FIREBASE_MENU_1_NAME = "知天命-夫妻宫"
    const val FIREBASE_MENU_2_ID = "menu_analysis_2"
    const val FIREBASE_MENU_2_NAME = "知天命-财帛宫"
    const val FIREBASE_MENU_3_ID = "menu_analysis_3"
    const val FIREBASE_MENU_3_NAME = "知天命-官禄宫"
    const val FIREBASE_MENU_4_ID = "menu_analysis_4"
    const val FIREBASE_MENU_4_NAME = "知天命-疾厄宫"
    const val FIREBASE_MENU_5_ID = "menu_analysis_5"
    const val FIREBASE_MENU_5_NAME = "知天命-兄弟宫"
    const val FIREBASE_MENU_6_ID = "menu_analysis_6"
    const val FIREBASE_MENU_6_NAME = "知天命-子女宫"
    const val FIREBASE_MENU_7_ID = "menu_analysis_7"
    const val FIREBASE_MENU_7_NAME = "知天命-迁移宫"
    const val FIREBASE_MENU_8_ID = "menu_analysis_8"
    const val FIREBASE_MENU_8_NAME = "知天命-交友宫"
    const val FIREBASE_MENU_9_ID = "menu_analysis_9"
    const val FIREBASE_MENU_9_NAME = "知天命-田宅宫"
    const val FIREBASE_MENU_10_ID = "menu_analysis_10"
    const val FIREBASE_MENU_10_NAME = "知天命-福德宫"
    const val FIREBASE_MENU_11_ID = "menu_analysis_11"
    const val FIREBASE_MENU_11_NAME = "知天命-父母宫"
    const val FIREBASE_MASTER_WORDS_ID = "menu_master_words"
    const val FIREBASE_MASTER_WORDS_NAME = "知天命-大师赠言"

    /** A palace reading opened from the readings menu, by its position. */
    @JvmStatic
    fun logAnalysisOpened(position: Int, context: Context) = EventStats.onEvent(context, "menu_analysis_opened", position.toString())
}
