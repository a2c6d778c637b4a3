package com.velviria.almanac.qifu.activity

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.velviria.almanac.base.AlmanacApplication
import app.navigation.Navigator
import service.ServiceLocator

/**
 * The calls of the prayer widget's settings page in the form it makes them: the widget module's service
 * (its 4x4 widget and help dialog), the pages it opens and the widget it refreshes, and the application.
 */
fun ServiceLocator.getCalendarWidgetUpdater(): PrayerWidgetUpdater = PrayerWidgetUpdater(this)


fun AlmanacApplication.Companion.getApplication(): AlmanacApplication = getInstance()

class PrayerWidgetUpdater(private val locator: ServiceLocator) {
    /** The 4x4 widget whose face the page sets. */
    fun getWidgetClass(): Class<*> = locator.getWidgetService().getHolder4x4Class()

    fun showDialog(fragmentManager: FragmentManager) = locator.getWidgetService().showWidgetHelpDialog(fragmentManager)
}

/** A page of the prayer module (0: the offerings, 9: the gods), as its route service opens it. */
fun Navigator.openPage(context: Context, type: Int, extras: Bundle?) =
    ServiceLocator.getInstance().fubiService().openFubiPage(context, type, extras)

/** The saved widget [id] drawn again on the home screen. */
fun Navigator.notifyWidgetAdded(context: Context, id: Int, type: Int) =
    ServiceLocator.getInstance().getWidgetService().updateWidget(context, id, type)
