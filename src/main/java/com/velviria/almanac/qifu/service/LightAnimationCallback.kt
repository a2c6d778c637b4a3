/*
 * Receives an asynchronously loaded bitmap for a widget's light-ring effect and merges it into
 * that widget. It wraps the bitmap in its own small layout and nests that layout into the
 * rl_light_effect container of the shared RemoteViews. It then sends a partial update, which keeps
 * what is already applied to the widget.
 */
package com.velviria.almanac.qifu.service

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.widget.RemoteViews
import com.velviria.almanac.qifu.R
import imageloader.BitmapCallback

class LightAnimationCallback(
    private val context: Context,
    private val views: RemoteViews,
    private val appWidgetId: Int
) : BitmapCallback {
    override fun onSuccess(bitmap: Bitmap?) {
        val lightViews = RemoteViews(context.packageName, R.layout.alc_wdt_galmerio_light)
        // A null bitmap is passed straight through, which leaves the ring image empty.
        lightViews.setImageViewBitmap(R.id.iv_light_ring, bitmap)
        views.addView(R.id.rl_light_effect, lightViews)
        AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views)
    }

    /**
     * A failed load leaves the widget as it was.
     */
    override fun onFail() {
    }
}
