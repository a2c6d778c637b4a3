package com.velviria.almanac.base.util

import android.app.Activity
import android.content.Context
import app.util3.ScreenUtils2

/** Screen sizes under the names their callers use: the status bar's height and the screen's. */
object ScreenUtil {
    @JvmStatic
    fun getStatusBarHeight(activity: Activity): Int = com.velviria.almanac.expansion.getStatusBarHeight(activity)

    @JvmStatic
    fun getScreenHeight(context: Context): Int = ScreenUtils2.getScreenHeight(context)
}
