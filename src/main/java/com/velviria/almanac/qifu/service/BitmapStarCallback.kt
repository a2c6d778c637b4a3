/*
 * Takes a loaded star image and replaces the star container's contents with a new star layout
 * holding it. It shows iv_star1 and sends a full widget update using the same RemoteViews. A
 * failed load changes nothing.
 */
package com.velviria.almanac.qifu.service

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.RemoteViews
import com.velviria.almanac.qifu.R
import imageload.BitmapCallback

class BitmapStarCallback (
    private val remoteViews: RemoteViews,
    private val context: Context,
    private val widgetId: Int
) : BitmapCallback {
    override fun onBitmapReady(bitmap: Bitmap) {
        // Clearing first means repeated loads on the same RemoteViews leave one star layout, not a
        // stack of them.
        remoteViews.removeAllViews(R.id.rl_star)
        remoteViews.setViewVisibility(R.id.iv_star1, View.VISIBLE)
        val ringRemoteViews = RemoteViews(context.packageName, R.layout.alc_wdt_galmerio_star)
        ringRemoteViews.setImageViewBitmap(R.id.iv_light_star, bitmap)
        remoteViews.addView(R.id.rl_star, ringRemoteViews)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // A full update sends every action this RemoteViews holds, including those set before the
        // load started, so the star does not wipe the rest of the widget.
        appWidgetManager.updateAppWidget(widgetId, remoteViews)
    }

    override fun onFail() {
        // ignore
    }
}
