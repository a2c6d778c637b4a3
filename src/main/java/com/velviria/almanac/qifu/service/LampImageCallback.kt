/*
 * Pushes the lamp's RemoteViews to one widget once its lamp image load ends, carrying the name,
 * click target and background already queued on them.
 */
package com.velviria.almanac.qifu.service

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.widget.RemoteViews
import com.velviria.almanac.qifu.R
import image.BitmapCallback

class LampImageCallback(
    private val views: RemoteViews,
    private val context: Context,
    private val appWidgetId: Int
) : BitmapCallback {

    override fun onBitmapReady(bitmap: Bitmap?) {
        bitmap?.let {
            views.setImageViewBitmap(R.id.iv_lamp, it)
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }

    /**
     * A failed load still sends the views, so the widget gets everything but the picture.
     */
    override fun onFail() {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }
}
