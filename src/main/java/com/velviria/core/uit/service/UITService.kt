package com.velviria.core.uit.service

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent

/**
 * Redraws the app's home-screen widgets of the classes registered with it: each gets the launcher's
 * ACTION_APPWIDGET_UPDATE for every copy placed.
 */
object UITService {
    private val widgetClasses = linkedSetOf<String>()

    @JvmStatic
    fun addWidgetClasses(classNames: Array<String>) {
        widgetClasses.addAll(classNames)
    }

    @JvmStatic
    fun updateWidgets(context: Context?) {
        val app = context?.applicationContext ?: return
        val manager = AppWidgetManager.getInstance(app)
        for (name in widgetClasses) {
            val component = ComponentName(app, name)
            val ids = manager.getAppWidgetIds(component)
            if (ids.isEmpty()) continue
            app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(component)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids))
        }
    }
}
