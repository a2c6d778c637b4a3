package com.velviria.almanac.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.widget.RemoteViews
import com.velviria.almanac.util.EventStats

/**
 * Base of the day widgets (calendar, almanac, lunar ...): the subclass builds the views of one
 * instance for the current day, and each update the system asks for redraws every instance given.
 * The enable and disable tags are counted as app events when the first instance is placed and the
 * last one removed.
 */
abstract class AlcBaseDayWidget : AppWidgetProvider() {

    abstract fun getComponentName(context: Context?): ComponentName

    abstract fun getEnableTag(): String

    abstract fun getDisableTag(): String

    abstract fun buildDayRemoteViews(context: Context?, appWidgetId: Int): RemoteViews

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        context ?: return
        val manager = appWidgetManager ?: AppWidgetManager.getInstance(context)
        for (appWidgetId in appWidgetIds ?: return) {
            manager.updateAppWidget(appWidgetId, buildDayRemoteViews(context, appWidgetId))
        }
    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        if (context != null && getEnableTag().isNotEmpty()) EventStats.onEvent(context, getEnableTag())
    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        if (context != null && getDisableTag().isNotEmpty()) EventStats.onEvent(context, getDisableTag())
    }

    /** The string [resId] of [context] formatted with [args]. */
    protected fun formatString(context: Context, resId: Int, vararg args: Any?): String =
        context.getString(resId, *args)
}
