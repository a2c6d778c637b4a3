package com.velviria.almanac.feature.garratix.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import com.velviria.almanac.feature.R
import com.velviria.almanac.util.WidgetUtil
import garratix.GarraTixHelper
import locale.widget.WidgetHelper

/**
 * Draws the lots widget (gj_mylq) of the widget table's row [id]: the god of its content type
 * ("hdxlq" Huang Daxian, else Mazu) with the day's lot number, in the row's colours. A tap on the
 * widget opens the lots page, a tap on the lot its reading, through the placed widget's provider
 * (the 4x2 placeholder's widget_garratix_click / widget_jieqian_click).
 */
object GarraTixWidgetViews {

    fun update(context: Context, id: Int, appWidgetId: Int) {
        val manager = AppWidgetManager.getInstance(context)
        val targets = if (appWidgetId != -1) listOf(appWidgetId) else WidgetHelper.getInstalledWidgets(id)
        for (wid in targets) {
            manager.updateAppWidget(wid, views(context, id, wid))
        }
    }

    private fun views(context: Context, id: Int, appWidgetId: Int): RemoteViews {
        GarraTixHelper.init(context)
        val config = WidgetHelper.findWidget(context, id)?.garraTixConfig
        val locale = context.resources.configuration.locale
        val langType = if ("zh" == locale.language && "cn" == locale.country.lowercase()) 0 else 1
        val texts = if (config?.contentType == "hdxlq") {
            GarraTixHelper.getTexts(context, langType)
        } else {
            GarraTixHelper.getMzTexts(context, langType)
        }
        val rv = RemoteViews(context.packageName, R.layout.alc_wdt_garratix_4x2)
        rv.setTextViewText(R.id.tvQianName, texts[0])
        rv.setTextViewText(R.id.tvQianIndex, texts[1])
        config?.let {
            if (it.bgColor != 0) rv.setInt(R.id.container, "setBackgroundColor", it.bgColor)
            if (it.textColor != 0) {
                rv.setTextColor(R.id.tvQianName, it.textColor)
                rv.setTextColor(R.id.tvQianIndex, it.textColor)
            }
        }
        AppWidgetManager.getInstance(context).getAppWidgetInfo(appWidgetId)?.provider?.let { provider ->
            rv.setOnClickPendingIntent(R.id.container,
                WidgetUtil.getBroadcastPendingIntent(context, provider, "oms.mmc.app.almanac.widget_garratix_click", appWidgetId))
            rv.setOnClickPendingIntent(R.id.tvJieQian,
                WidgetUtil.getBroadcastPendingIntent(context, provider, "oms.mmc.app.almanac.widget_jieqian_click", appWidgetId))
        }
        return rv
    }
}
