/*
 * Adds a loaded light-ring image to the lamp widget's effect container and sends only that change
 * to the widget.
 */
package com.velviria.almanac.qifu.service

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.widget.RemoteViews
import com.velviria.almanac.qifu.R
import image.BitmapCallback

class LightRingCallback(
    private val context: Context,
    private val views: RemoteViews,
    private val appWidgetId: Int
) : BitmapCallback {

    override fun onBitmapReady(bitmap: Bitmap?) {
        // The ring comes from its own layout and is added as a child; a null bitmap still adds the
        // layout, with an empty image.
        val remoteViews = RemoteViews(context.packageName, R.layout.alc_wdt_galmerio_light)
        remoteViews.setImageViewBitmap(R.id.iv_light_ring, bitmap)

        views.addView(R.id.rl_light_effect, remoteViews)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
    }

    override fun onFail() {
        // Do nothing
    }
}
