package com.velviria.almanac.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import locale.widget.WidgetHelper

/**
 * Base of the day widgets that a worker draws (calendar, week, lunar, yi/ji): each update the
 * system asks for, and the day's update broadcast (WidgetModuleEntry.broadcastUpdateToAllWidgets),
 * hands every placed copy to the widget's worker, which reads the look saved for that copy in the
 * widget table (none saved: the default look).
 */
abstract class AlcBaseWorkerWidget : AppWidgetProvider() {

    /** Queues the worker that draws the copy [appWidgetId], saved under [id] (-1: not saved). */
    abstract fun enqueueUpdate(context: Context, id: Int, appWidgetId: Int)

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        for (appWidgetId in appWidgetIds ?: return) {
            enqueueUpdate(context, WidgetHelper.getWidgetId(appWidgetId), appWidgetId)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if (intent.action == "com.velviria.action.ACTION_UPDATE_IN_TIMES") {
            val manager = AppWidgetManager.getInstance(context)
            onUpdate(context, manager, manager.getAppWidgetIds(ComponentName(context, javaClass)))
        }
    }
}
