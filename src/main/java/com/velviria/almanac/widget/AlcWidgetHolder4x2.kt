/*
 * Serves the 4x2 widget slot. An unbound widget shows a placeholder that opens WidgetListActivity
 * with TYPE 2, and an options change lets the stored WidgetBean's type pick a v3.ServiceLocator
 * service to redraw it. onReceive handles the click broadcasts those widgets send. Four of them
 * open the matching service's activity, or the widget list when the id has no mapping. The jieqian
 * click opens a sign chosen by the widget's GarraTix config.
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
import com.velviria.almanac.base.bean.GarraTixWidgetConfig
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.widget.activity.WidgetListActivity
import garratix.GarraTixHelper
import oms.mmc.util.WidgetProvider
import locale.widget.WidgetHelper

class AlcWidgetHolder4x2 : AlcBaseHolderWidget(), WidgetProvider {

    override fun getComponentName(context: Context?): ComponentName =
        ComponentName(context!!, AlcWidgetHolder4x2::class.java)

    override val widgetGroup: String
        get() = ""

    override val widgetTag: String
        get() = ""

    /**
     * TYPE 2 matches what openWidgetList sends, so both routes into WidgetListActivity carry the
     * same type. The app widget id serves as request code to keep instances apart, and S and later
     * need FLAG_IMMUTABLE.
     */
    override fun createHolderViews(context: Context?, appWidgetId: Int): RemoteViews {
        val rv = RemoteViews(context?.packageName, R.layout.alc_wdt_holder_4x2)
        val intent = Intent(context, WidgetListActivity::class.java).apply {
            putExtra("WIDGET_ID", appWidgetId)
            putExtra("TYPE", 2)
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

    /**
     * Both ids go to the chosen service. Types are tested in order by case-sensitive substring and
     * the first hit wins; a missing bean or no match redraws the placeholder.
     */
    override fun onAppWidgetOptionsChanged(
        context: Context,
        manager: AppWidgetManager?,
        appWidgetId: Int,
        bundle: Bundle?
    ) {
        val widgetId = WidgetHelper.getWidgetId(appWidgetId)
        val bean = WidgetHelper.findWidget(context, widgetId)
        if (bean?.type?.contains("ys_sxyc") == true) {
            v3.ServiceLocator.getInstance().getShengXiaoService().updateWidget(context,widgetId,appWidgetId)
        } else if (bean?.type?.contains("ys_bzpp") == true) {
            v3.ServiceLocator.getInstance().getBaZiService().updateWidget(context,widgetId,appWidgetId)
        } else if (bean?.type?.contains("ys_zwds") == true) {
            v3.ServiceLocator.getInstance().getElreVanService().updateWidget(context,widgetId,appWidgetId)
        } else if (bean?.type?.contains("gj_mylq") == true) {
            v3.ServiceLocator.getInstance().getGarraTixService().updateWidget(context,widgetId,appWidgetId)
        } else if (bean?.type?.contains("rl_hltq_m") == true) {
            v3.ServiceLocator.getInstance().getAlmanacWidgetService().updateHltqWidget(context,widgetId,appWidgetId)
        } else if (bean?.type?.contains("ztl_zl_mv") == true) {
            v3.ServiceLocator.getInstance().getAlmanacWidgetService().updateZlMvWidget(context,widgetId,appWidgetId)
        } else if (bean?.type?.contains("tx_m_4x2") == true) {
            v3.ServiceLocator.getInstance().getTxWidgetService().updateTxMWidget(context,widgetId,appWidgetId)
        } else if (bean?.type?.contains("tx_l_4x2") == true) {
            v3.ServiceLocator.getInstance().getTxWidgetService().updateTxLWidget(context,widgetId,appWidgetId)
        } else if (bean?.type?.contains("tx_s4_4x2") == true) {
            v3.ServiceLocator.getInstance().getTxWidgetService().updateTxS4Widget(context,widgetId,appWidgetId)
        } else {
            manager?.updateAppWidget(appWidgetId, createHolderViews(context, appWidgetId))
        }
    }

    /**
     * Actions are compared by exact string, and an action matching no branch is handled only by
     * super.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        val action = intent?.action
        // This is -1 when the intent or the extra is missing.
        val widgetId = intent?.getIntExtra("WIDGET_ID", -1) ?: -1

        super.onReceive(context, intent)
        if ("oms.mmc.app.almanac.widget_shengxiao_click" == action) {
            // A result of -1 is treated as unbound, so the user is sent to pick a widget.
            // Otherwise the service's activity opens with the id taken from the intent, not the
            // mapped one.
            val id = WidgetHelper.getWidgetId(widgetId)
            if (id == -1) {
                openWidgetList(context, widgetId)
            } else {
                val intent = Intent(context, v3.ServiceLocator.getInstance().getShengXiaoService().getActivityClass()).apply {
                    // NEW_TASK is needed because this context is not an Activity. CLEAR_TOP brings
                    // an existing instance of the activity forward and closes activities above it.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    putExtra("WIDGET_ID", widgetId)
                }
                context?.startActivity(intent)
            }
        } else if ("oms.mmc.app.almanac.widget_bazi_click" == action) {
            val id = WidgetHelper.getWidgetId(widgetId)
            if (id == -1) {
                openWidgetList(context, widgetId)
            } else {
                val intent = Intent(context, v3.ServiceLocator.getInstance().getBaZiService().getActivityClass()).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    putExtra("WIDGET_ID", widgetId)
                }
                context?.startActivity(intent)
            }
        } else if ("oms.mmc.app.almanac.widget_elrevan_click" == action) {
            val id = WidgetHelper.getWidgetId(widgetId)
            if (id == -1) {
                openWidgetList(context, widgetId)
            } else {
                val intent = Intent(context, v3.ServiceLocator.getInstance().getElreVanService().getActivityClass()).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    putExtra("WIDGET_ID", widgetId)
                }
                context?.startActivity(intent)
            }
        } else if ("oms.mmc.app.almanac.widget_garratix_click" == action) {
            val id = WidgetHelper.getWidgetId(widgetId)
            if (id == -1) {
                openWidgetList(context, widgetId)
            } else {
                val intent = Intent(context, v3.ServiceLocator.getInstance().getGarraTixService().getActivityClass()).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    putExtra("WIDGET_ID", widgetId)
                }
                context?.startActivity(intent)
            }
        } else if ("oms.mmc.app.almanac.widget_jieqian_click" == action) {
            // Unlike the other clicks, an unmapped id does nothing here. The mapped id finds the
            // bean: contentType hdxlq opens a sign from getHdxlqSign through the GarraTix service,
            // mzlq opens one from getMzlqSign through the Mzlq service, and any other value or a
            // missing config does nothing.
            val id = WidgetHelper.getWidgetId(widgetId)

            if(id == -1){
                return
            }
            val bean: WidgetBean? = WidgetHelper.findWidget(context, id)
            val config: GarraTixWidgetConfig? = bean?.garraTixConfig
            if ("hdxlq" == config?.contentType) {
                val randomSign = GarraTixHelper.getHdxlqSign(context)
                v3.ServiceLocator.getInstance().getGarraTixService().openSign(context, randomSign,"huangdaxian")
            } else if ("mzlq" == config?.contentType) {
                val garraTix = GarraTixHelper.getMzlqSign(context)
                v3.ServiceLocator.getInstance().getMzlqService().openSign(context, garraTix)
            }
        }

    }

    /**
     * Opens the widget picker from a broadcast, which is why NEW_TASK is set; TYPE 2 matches this
     * size's placeholder intent.
     */
    private fun openWidgetList(context: Context?, appWidgetId: Int) {
        val intent = Intent(context, WidgetListActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra("WIDGET_ID", appWidgetId)
            putExtra("TYPE", 2)
        }
        context?.startActivity(intent)
    }


}
