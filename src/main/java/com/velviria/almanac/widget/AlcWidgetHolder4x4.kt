/*
 * A 4x4 app widget provider that, when the host reports new options for an instance, looks up the
 * widget record stored for it and hands drawing to a service chosen by the record's type prefix.
 * The prefix checks run in order and each match returns at once, so a matched type never gets this
 * class's own layout. When no prefix matches, or no record exists, buildRemoteViews supplies the
 * default layout, whose whole container opens WidgetListActivity for that instance.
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
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.widget.activity.WidgetListActivity
import locale.widget.WidgetHelper
import oms.mmc.util.Marker
import service.ServiceLocator

class AlcWidgetHolder4x4 : AlcBaseHolderWidget(), Marker {

    override fun getComponentName(context: Context?): ComponentName {
        return ComponentName(context!!, AlcWidgetHolder4x4::class.java)
    }

    override fun getEnableTag(): String = ""

    override fun getDisableTag(): String = ""

    private var cachedWidgetId = -1

    override fun buildRemoteViews(context: Context?, appWidgetId: Int): RemoteViews {
        val views = RemoteViews(context?.packageName, R.layout.alc_wdt_holder_4x4)
        // Click entire widget → open widget management list
        val listIntent = Intent(context, WidgetListActivity::class.java).apply {
            putExtra("WIDGET_ID", appWidgetId)
            putExtra("TYPE", 4)
        }
        val openListPI = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            // The widget id is the request code, so each placed instance gets its own
            // PendingIntent instead of sharing one. Android 12 and later require a mutability
            // flag, so FLAG_IMMUTABLE is used there.
            PendingIntent.getActivity(context, appWidgetId, listIntent, PendingIntent.FLAG_IMMUTABLE)
        else
            PendingIntent.getActivity(context, appWidgetId, listIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        views.setOnClickPendingIntent(R.id.container, openListPI)

        return views
    }



    override fun onAppWidgetOptionsChanged(
        context: Context, appWidgetManager: AppWidgetManager?, appWidgetId: Int, newOptions: Bundle?
    ) {
        // Draw the widget according to the type stored for it
        val actualAppWidgetId = WidgetHelper.getWidgetId(appWidgetId)
        // The host id is first mapped through WidgetHelper.getWidgetId, and the record is looked
        // up under that mapped id. Both the mapped id and the host id are passed on to whichever
        // service draws the widget.
        val widget: WidgetBean? = WidgetHelper.findWidget(context, actualAppWidgetId)
        if (widget?.type?.startsWith("qfky_qft") == true) {
            ServiceLocator.getInstance().fubiService().openTab(context, actualAppWidgetId, appWidgetId)
            return
        }
        if (widget?.type?.startsWith("rl_yl_l") == true) {
            ServiceLocator.getInstance().widgets.updateCalendar4x4Widget(context, actualAppWidgetId, appWidgetId)
            return
        }
        if (widget?.type?.startsWith("rl_jrhl") == true) {
            ServiceLocator.getInstance().widgets.updateHuangLi4x4Widget(context, actualAppWidgetId, appWidgetId)
            return
        }
        if (widget?.type?.startsWith("tx_xl_4x4") == true) {
            ServiceLocator.getInstance().getRemindService().startXLWorker(context!!, actualAppWidgetId, appWidgetId)
            return
        }
        if (widget?.type?.startsWith("clock_") == true) {
            ServiceLocator.getInstance().widgets.updateClockWidget(context, actualAppWidgetId, appWidgetId)
            return
        }

        // This is the fallback when the record is null or its type matches none of the prefixes.
        // Without a manager nothing is drawn at all.
        if (appWidgetManager != null) {
            val views = buildRemoteViews(context, appWidgetId)
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }
}
