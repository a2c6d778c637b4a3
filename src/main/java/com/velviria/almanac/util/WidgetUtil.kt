/*
 * Helpers for home-screen widgets: converting between bitmaps and PNG bytes, rendering a view to
 * PNG bytes, and building broadcast or activity PendingIntents keyed by widget id.
 */
package com.velviria.almanac.util

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.view.View
import com.velviria.almanac.base.R
import com.velviria.almanac.util.res.ResourceHelper
import java.io.ByteArrayOutputStream

object WidgetUtil {
    @JvmStatic
    fun decodeBitmap(imageArray: ByteArray?): Bitmap? {
        return try {
            // A null array, or an exception while decoding, falls back to the bundled
            // default_image_round drawable.
            imageArray?.let {
                BitmapFactory.decodeByteArray(imageArray, 0, it.size)
            } ?: BitmapFactory.decodeResource(ResourceHelper.getResources(), R.drawable.default_image_round)
        } catch (e: Exception) {
            BitmapFactory.decodeResource(ResourceHelper.getResources(), R.drawable.default_image_round)
        }
    }

    @JvmStatic
    fun bitmapToBytes(bitmap: Bitmap): ByteArray {
        val stream = ByteArrayOutputStream()
        // PNG is lossless, so the quality value 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        return stream.toByteArray()
    }

    @JvmStatic
    fun getBroadcastPendingIntent(context: Context?, componentName: ComponentName, action: String, widgetId: Int): PendingIntent {
        val intent = Intent(action)
        intent.component = componentName
        // INCLUDE_STOPPED_PACKAGES lets the broadcast reach the component even while the app is in
        // the stopped state.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("WIDGET_ID", widgetId)
        return when {
            // Using widgetId as the request code gives each widget its own PendingIntent, since
            // intents that differ only in extras would otherwise match. Android 12 and later
            // require a mutability flag, so FLAG_IMMUTABLE is used there; older versions use
            // FLAG_UPDATE_CURRENT, so a matching PendingIntent takes the new extras.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                PendingIntent.getBroadcast(context, widgetId, intent, PendingIntent.FLAG_IMMUTABLE)!!
            }
            else -> {
                PendingIntent.getBroadcast(context, widgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT)!!
            }
        }
    }

    @JvmStatic
    fun getActivityPendingIntent(
            context: Context?, clazz: Class<*>, widgetId: Int, otherTypeStr: String? = ""
    ): PendingIntent {
        val intent = Intent(context, clazz)
        intent.putExtra("WIDGET_ID", widgetId)
        // TYPE defaults to "", and the request-code and flag rules are the same as in the
        // broadcast builder.
        intent.putExtra("TYPE", otherTypeStr)
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                PendingIntent.getActivity(context, widgetId, intent, PendingIntent.FLAG_IMMUTABLE)!!
            }
            else -> {
                PendingIntent.getActivity(context, widgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT)!!
            }
        }
    }

    /** [viewToBytes] under the name the wooden fish's settings page calls it by. */
    @JvmStatic
    fun viewToIcon(v: View): ByteArray? = viewToBytes(v)

    /** viewToBytes under the name the prayer widget's settings page calls it by. */
    @JvmStatic
    fun captureView(v: View): ByteArray? = viewToBytes(v)

    @JvmStatic
    fun viewToBytes(v: View): ByteArray? {
        return try {
            // Enabling the drawing cache lets getDrawingCache render the view into a bitmap, and
            // finally turns it off again even on failure. With no bitmap, the stream stays empty
            // and an empty array is returned rather than null.
            v.isDrawingCacheEnabled = true
            val bitmap = v.getDrawingCache(true)
            val stream = ByteArrayOutputStream()
            bitmap?.compress(Bitmap.CompressFormat.PNG, 100, stream)
            stream.toByteArray()
        } catch (e: Exception) {
            null
        } finally {
            v.isDrawingCacheEnabled = false
        }
    }
}
