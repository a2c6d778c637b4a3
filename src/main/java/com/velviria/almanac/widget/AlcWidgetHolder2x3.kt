/*
 * Serves the 2x3 widget slot. An unbound widget shows a placeholder whose tap opens
 * WidgetListActivity with TYPE 3. An options change sends the stored WidgetBean's type to the
 * service that draws that kind of widget.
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

class AlcWidgetHolder2x3: AlcBaseHolderWidget(), WidgetProvider {
    override fun getComponentName(context: Context?): ComponentName {
        return ComponentName(context!!, AlcWidgetHolder2x3::class.java)
    }

    override val widgetGroup: String
        get() = ""

    override val widgetTag: String
        get() = ""

    /**
     * The app widget id is both the WIDGET_ID extra and the request code, which keeps each
     * instance's PendingIntent distinct. S and later need FLAG_IMMUTABLE; older versions refresh
     * extras with FLAG_UPDATE_CURRENT.
     */
    override fun createHolderViews(context: Context?, appWidgetId: Int): RemoteViews {
        val rv = RemoteViews(context?.packageName, R.layout.alc_wdt_holder_2x3)
        val intent = Intent(context, WidgetListActivity::class.java)
        intent.putExtra("WIDGET_ID", appWidgetId)
        intent.putExtra("TYPE", 3)
        val pendingIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_IMMUTABLE)
        } else {
            PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
        rv.setOnClickPendingIntent(R.id.container, pendingIntent)
        return rv
    }


    /**
     * WidgetHelper.getWidgetId turns the app widget id into the id for the bean lookup. The type
     * is then matched by case-insensitive prefix and the first match wins; a null bean, a null
     * type or an unknown prefix redraws the placeholder.
     */
    override fun onAppWidgetOptionsChanged(
        context: Context,
        manager: AppWidgetManager?,
        appWidgetId: Int,
        bundle: Bundle?,
    ) {
        val widgetId = WidgetHelper.getWidgetId(appWidgetId)
        val bean = WidgetHelper.findWidget(context, widgetId)
        if (bean?.type?.startsWith("qfky_qfmd_mv", true) == true) {
            service.ServiceLocator.getInstance().fubiService().openWithCodes(context, widgetId, appWidgetId)
        } else if (bean?.type?.startsWith("qfky_ddfy_mv", true) == true) {
            service.ServiceLocator.getInstance().getDade().openYearMonth(context, widgetId, appWidgetId)
        } else if (bean?.type?.startsWith("nl_2x3", true) == true) {
            service.ServiceLocator.getInstance().widgets.updateLunar2x3Widget(context,widgetId,appWidgetId)
        }  else {
            manager?.updateAppWidget(appWidgetId, createHolderViews(context, appWidgetId))
        }
    }

}
