/*
 * Reads the size the launcher reports for a home-screen widget and turns it into pixels. The Px
 * methods check the current orientation, read the matching min or max option from the widget's
 * options bundle through the Dp methods, and scale that dp value by the screen density.
 */
package com.velviria.almanac.util

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.res.Configuration

/**
 * 统一处理widget宽高
 */
class AppWidgetSizeHelper(private val context: Context) {
    private val widgetManager: AppWidgetManager = AppWidgetManager.getInstance(context)

    fun getHeightPx(appWidgetId: Int): Int {
        val isWvertical = context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        val appWidgetValue = getHeightDp(isWvertical, appWidgetId)
        return dpToPx(context, appWidgetValue)
    }

    /**
     * True (portrait, as getHeightPx passes it) reads the max height and false the min height;
     * getWidthDp pairs them the other way, min width in portrait and max width in landscape.
     */
    fun getHeightDp(isWidget: Boolean, appWidgetId: Int): Int {
        return if (isWidget) {
            getWidgetOption(appWidgetId, AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)
        } else {
            getWidgetOption(appWidgetId, AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)
        }
    }

    fun getWidthDp(isWidget: Boolean,appWidgetId: Int): Int {
        return if (isWidget) {
            getWidgetOption(appWidgetId, AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
        } else {
            getWidgetOption(appWidgetId, AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH)
        }
    }

    fun getWidthPx(appWidgetId: Int): Int {
        val isWvertical = context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        val appWidgetValue = getWidthDp(isWvertical, appWidgetId)
        return dpToPx(context, appWidgetValue)
    }

    private fun getWidgetOption(appWidgetId: Int, type: String): Int {
        // An option missing from the bundle reads as 0, which then becomes 0 px.
        return widgetManager.getAppWidgetOptions(appWidgetId).getInt(type, 0)
    }

    private fun dpToPx(context: Context, value: Int): Int {
        val density = context.resources.displayMetrics.density
        // Truncates toward zero: 110 dp at density 2.75 gives 302.5, returned as 302.
        return (value * density).toInt()
    }
}
