/*
 * Receives the loaded clock bitmap and pushes the rebuilt RemoteViews either to the single widget
 * the worker was given or to each installed widget registered under the bean's ID.
 */
package com.velviria.almanac.widget.service

import android.appwidget.AppWidgetManager
import android.graphics.Bitmap
import com.velviria.almanac.base.bean.WidgetBean
import image.BitmapCallback
import locale.widget.WidgetHelper

class WidgetBitmapCallback(val widgetId:Int, val worker:ClockWorker, val bean: WidgetBean?): BitmapCallback {
    override fun onBitmapLoaded(bitmap: Bitmap?) {
        if(widgetId!=-1){
            val appWidgetManager = AppWidgetManager.getInstance(worker.applicationContext)
            appWidgetManager.updateAppWidget(widgetId,worker.getWidgetView(worker.applicationContext,widgetId,bean,bitmap))
            return
        }

        // A null bean means widgets are looked up under ID -1.
        val list = WidgetHelper.getInstalledWidgets(bean?.id?:-1)
        for (id in list) {
            val appWidgetManager = AppWidgetManager.getInstance(worker.applicationContext)
            appWidgetManager.updateAppWidget(id,worker.getWidgetView(worker.applicationContext,id,bean,bitmap))
        }
    }

    /**
     * A failed load leaves the widgets unchanged.
     */
    override fun onFail() { }
}
