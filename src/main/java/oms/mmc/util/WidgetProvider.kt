package oms.mmc.util

import android.content.Context
import android.widget.RemoteViews

/** A placeholder provider's own views: what a slot shows while no saved widget is bound to it. */
interface WidgetProvider {
    val widgetGroup: String
    val widgetTag: String
    fun createHolderViews(context: Context?, appWidgetId: Int): RemoteViews
}
