/*
 * Adds a loaded star image to the lamp widget's star container, shows iv_star1 and sends the whole
 * views object to the widget.
 */
package com.velviria.almanac.qifu.service

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.RemoteViews
import com.velviria.almanac.qifu.R
import image.BitmapCallback

class StarCallback(
    private val views: RemoteViews,
    private val context: Context,
    private val appWidgetId: Int
) : BitmapCallback {

    override fun onBitmapReady(bitmap: Bitmap?) {
        bitmap?.let {
            // Clearing first keeps a single star layout even if the views already hold one from an
            // earlier run; a null bitmap changes and sends nothing.
            views.removeAllViews(R.id.rl_star)
            views.setViewVisibility(R.id.iv_star1, View.VISIBLE)

            val remoteViews = RemoteViews(context.packageName, R.layout.alc_wdt_galmerio_star)
            remoteViews.setImageViewBitmap(R.id.iv_light_star, it)

            views.addView(R.id.rl_star, remoteViews)
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }

    override fun onFail() {
        // Do nothing
    }
}
