/*
 * Receives an asynchronously loaded star bitmap and places it in a widget's rl_star container.
 * Existing children are removed first, so repeated loads replace the image instead of stacking it.
 * A full updateAppWidget then replaces what the widget stores with these views.
 */
package com.velviria.almanac.qifu.service

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.widget.RemoteViews
import com.velviria.almanac.qifu.R
import imageloader.BitmapCallback

class StarAnimationCallback(
    private val views: RemoteViews,
    private val context: Context,
    private val appWidgetId: Int
) : BitmapCallback {
    override fun onSuccess(bitmap: Bitmap?) {
        views.removeAllViews(R.id.rl_star)
        val starViews = RemoteViews(context.packageName, R.layout.alc_wdt_galmerio_star)
        starViews.setImageViewBitmap(R.id.iv_light_star, bitmap)
        views.addView(R.id.rl_star, starViews)
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views)
    }

    /**
     * On failure the widget keeps whatever the last update drew.
     */
    override fun onFail() {
    }
}
