/*
 * Serves the 4x3 widget slot. An unbound widget shows a placeholder that opens WidgetListActivity
 * with TYPE 5. On an options change, widgets whose bean type contains nl_4x3 go to
 * updateLunar4x3Widget, and all others get the placeholder again.
 */
package com.velviria.almanac.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.RemoteViews
import com.velviria.almanac.widget.activity.WidgetListActivity
import oms.mmc.util.WidgetProvider
import locale.widget.WidgetHelper

class AlcWidgetHolder4x3 : AlcBaseHolderWidget(), WidgetProvider {

    override fun getComponentName(context: Context?): ComponentName =
        ComponentName(context!!, AlcWidgetHolder4x3::class.java)

    override val widgetGroup: String
        get() = ""

    override val widgetTag: String
        get() = ""

    /**
     * The app widget id is the request code, so each instance keeps its own PendingIntent and
     * WIDGET_ID. S and later need FLAG_IMMUTABLE; older versions use FLAG_UPDATE_CURRENT.
     */
    override fun createHolderViews(context: Context?, appWidgetId: Int): RemoteViews {
        val rv = RemoteViews(context?.packageName, R.layout.alc_wdt_holder_4x3)
        val intent = Intent(context, WidgetListActivity::class.java).apply {
            putExtra("WIDGET_ID", appWidgetId)
            putExtra("TYPE", 5)
        }
        val pendingIntent: PendingIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_IMMUTABLE)
            } else {
                PendingIntent.getActivity(
                    context,
                    appWidgetId,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
        rv.setOnClickPendingIntent(R.id.container, pendingIntent)
        return rv
    }

    override fun onAppWidgetOptionsChanged(
        context: Context,
        manager: AppWidgetManager?,
        appWidgetId: Int,
        bundle: Bundle?
    ) {
        // WidgetHelper.getWidgetId turns the app widget id into the id for the bean lookup. The
        // substring test is case-sensitive, and a null bean or type redraws the placeholder.
        val widgetId = WidgetHelper.getWidgetId(appWidgetId)
        val bean = WidgetHelper.findWidget(context, widgetId)
        if (bean?.type?.contains("nl_4x3") == true) {
            service.ServiceLocator.getInstance().widgets.updateLunar4x3Widget(context, widgetId, appWidgetId)
        } else {
            manager?.updateAppWidget(appWidgetId, createHolderViews(context, appWidgetId))
        }
    }

}
