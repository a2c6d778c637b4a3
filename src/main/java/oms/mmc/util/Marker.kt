package oms.mmc.util

import android.content.Context
import android.widget.RemoteViews

/** The 4x4 placeholder's form of WidgetProvider: its enable and disable tags and its empty views. */
interface Marker {
    fun getEnableTag(): String
    fun getDisableTag(): String
    fun buildRemoteViews(context: Context?, appWidgetId: Int): RemoteViews
}
