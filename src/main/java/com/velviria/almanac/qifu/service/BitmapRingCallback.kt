/*
 * Takes a loaded ring image and adds it into the light-effect container of the widget's shared
 * RemoteViews. It then sends only that change as a partial update. A failed load leaves the widget
 * as it was.
 */
package com.velviria.almanac.qifu.service

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.widget.RemoteViews
import com.velviria.almanac.qifu.R
import imageload.BitmapCallback

class BitmapRingCallback (
    private val context: Context,
    private val remoteViews: RemoteViews,
    private val widgetId: Int
) : BitmapCallback {
    override fun onBitmapReady(bitmap: Bitmap) {
        val ringRemoteViews = RemoteViews(context.packageName, R.layout.alc_wdt_galmerio_light)
        ringRemoteViews.setImageViewBitmap(R.id.iv_light_ring, bitmap)
        // addView appends, so a ring already in rl_light_effect stays unless the caller cleared
        // the container before the load.
        remoteViews.addView(R.id.rl_light_effect, ringRemoteViews)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        appWidgetManager.partiallyUpdateAppWidget(widgetId, remoteViews)
    }

    override fun onFail() {
        // ignore
    }
}
