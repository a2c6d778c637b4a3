package com.velviria.almanac.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent

/**
 * Base of the placeholder providers (AlcWidgetHolder2x2 ... 4x4), which host any saved widget of
 * their size. Every redraw, the system's and the module's ACTION_UPDATE_IN_TIMES, goes through
 * onAppWidgetOptionsChanged, where each holder draws by the type stored for the slot.
 */
abstract class AlcBaseHolderWidget : AppWidgetProvider() {

    abstract fun getComponentName(context: Context?): ComponentName

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, appWidgetManager.getAppWidgetOptions(appWidgetId))
        }
    }

    override fun onReceive(context: Context, intent: Intent?) {
        super.onReceive(context, intent)
        if (ACTION_UPDATE_IN_TIMES == intent?.action) {
            val manager = AppWidgetManager.getInstance(context)
            onUpdate(context, manager, manager.getAppWidgetIds(getComponentName(context)))
        }
    }

    companion object {
        const val ACTION_UPDATE_IN_TIMES = "com.velviria.action.ACTION_UPDATE_IN_TIMES"
    }
}
