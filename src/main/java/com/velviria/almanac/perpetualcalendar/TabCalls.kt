package com.velviria.almanac.perpetualcalendar

import account.RecordModelCache
import androidx.lifecycle.LifecycleOwner
import citypicker.CityPickerLauncher
import com.velviria.almanac.almanac.AlmanacModeLookup
import com.velviria.almanac.broadcast.BroadcastManager
import com.velviria.almanac.calendar.CalendarMode
import com.velviria.almanac.calendar.CalendarModeLookup
import com.velviria.almanac.main.vm.MainActivityVm
import almanac.home.MonthBlockBinder
import android.content.Context
import android.content.Intent
import android.app.Activity
import android.graphics.Rect
import android.view.View
import androidx.fragment.app.Fragment
import service.AlmanacService
import service.BottomBarController
import service.ServiceLocator
import app.appbar.stopAppBarFling
import app.json.JsonHolder
import app.nav.ModuleNavigator
import app.theme.AppThemeStore
import com.google.android.material.appbar.AppBarLayout
import com.velviria.almanac.base.bean.DateJumpAction
import com.velviria.almanac.base.bean.setting.AppThemeData
import com.velviria.almanac.perpetualcalendar.mvvm.CalendarModePickerVm
import com.velviria.almanac.perpetualcalendar.mvvm.CalendarTabViewModel
import decor.DPDecor
import org.json.JSONObject
import service.api.AlmanacServiceProvider
import java.util.Calendar

/*
 * The calendar module's tabs call the build's classes by the names below (they import them under the names they give
 * them): each hands on to the member that does the work.
 */

/** The home's calendar mode, as the home shows it. */
internal val MainActivityVm.calendarMode get() = getCalendarMode()

/** The calendar mode kept on the device (a VIP mode only for a VIP). */
internal val MainActivityVm.cacheCalendarMode get() = getCacheCalendarMode()

/** The current record. */
internal fun RecordModelCache.currentRecord() = recordLiveData

/** The almanac mode a page block names; null when it names none. */
internal fun AlmanacModeLookup.parse(data: String?) = findMode(data)

/** The calendar mode a page block names; null when it names none. */
internal fun CalendarModeLookup.parse(data: String?) = findByCacheValue(data)

/** Asks for the user's city (the city picker). */
internal fun CityPickerLauncher.startLocation(context: Context) = launch(context)

/** The calendar mode picked elsewhere (the mode settings), for the owner's life. */
internal fun BroadcastManager.observeCalendarMode(owner: LifecycleOwner, onReceive: (CalendarMode) -> Unit) =
    registerCalendarModeReceiver(owner, onReceive)

/** A calendar setting switched (its key and whether it is on), for the owner's life. */
internal fun BroadcastManager.observeCalendarSetting(owner: LifecycleOwner, onReceive: (String, Boolean) -> Unit) =
    registerCalendarSettingReceiver(owner, onReceive)

/** The actions broadcast, for the owner's life. */
internal fun BroadcastManager.observeActions(owner: LifecycleOwner, actions: Array<String>, onReceive: (Intent?) -> Unit) =
    registerBroadcast(owner, actions, onReceive)

/** The calendar tab's month block: the day shown. */
internal fun MonthBlockBinder.selectDate(calendar: Calendar) = setSelectedDate(calendar)

/** A calendar setting switched (null: all of them read again). */
internal fun MonthBlockBinder.updateSetting(key: String?, enable: Boolean) = applySetting(key, enable)

/** Shows the month of the day in the mode; a day picked goes to [valueChanged]. */
internal fun MonthBlockBinder.bindMonth(calendar: Calendar, decor: DPDecor, mode: CalendarMode?, valueChanged: (Calendar, Boolean, DateJumpAction?) -> Unit) =
    bind(calendar, decor, mode, valueChanged)

internal fun MonthBlockBinder.switchMode(mode: CalendarMode) = setCalendarMode(mode)

/** The week head changed: the week labels are drawn again. */
internal fun MonthBlockBinder.refreshWeek() = resetToToday()

internal fun CalendarModePickerVm.getCalendarDecor() = calendarDecor

/** Whether the news is asked for by a tap (it opens the news) or by a scroll. */
internal fun CalendarTabViewModel.isNewsClickAction() = isNewsClickAction

/** A calendar setting switched (its key and whether it is on), for the owner's life. */
internal fun BroadcastManager.registerSettingReceiver(owner: LifecycleOwner, onReceive: (String, Boolean) -> Unit) =
    registerCalendarSettingReceiver(owner, onReceive)

/** The action broadcast, for the owner's life. */
internal fun BroadcastManager.registerReceiver(owner: LifecycleOwner, action: String, onReceive: (Intent?) -> Unit) =
    registerBroadcast(owner, arrayOf(action), onReceive)

/** The app's theme. */
internal fun AppThemeStore.getCurrentTheme() = loadTheme()

internal fun AppThemeData.isDefault() = isDefault

/** The news module's page. */
internal fun AlmanacServiceProvider.getNewsFragment() = getFragment()

/** The news module's page drawn again in its place. */
internal fun AlmanacServiceProvider.resetNewsView(view: View?) = decorate(view)

/** A block's extend text, parsed once. */
internal fun JsonHolder.getJsonObject() = jsonObject

internal fun JsonHolder.setJsonObject(json: JSONObject?) {
    jsonObject = json
}

/** Stops the app bar's fling. */
internal fun stopAppBarFling(layout: AppBarLayout) = layout.stopAppBarFling()

/** The modules of the app, opened by name. */
internal fun ModuleNavigator.getInstance() = this

internal fun ModuleNavigator.getModuleApi() = this

internal fun ModuleNavigator.openModule(context: Context?, moduleName: String?) = openModule(context, moduleName, null)

/* The home's bar calls of the almanac tab, which the main module's BottomBarController answers. */

private val bottomBar get() = ServiceLocator.getInstance().getService(BottomBarController::class.java)

/** The news shown (true) or the calendar. */
internal fun AlmanacService.updateTitleMode(activity: Activity?, isNews: Boolean) {
    activity?.let { bottomBar?.hideBottomBar(it, isNews) }
}

internal fun AlmanacService.setFloatAdVisible(fragment: Fragment, visible: Boolean) {
    bottomBar?.showFloatAd(fragment, visible)
}

/** The calendar guide over the notice icon (1 in the horse mode). */
internal fun AlmanacService.updateFloatAnchor(fragment: Fragment, selectMode: Int, rect: Rect) {
    bottomBar?.showCalendarGuide(fragment, selectMode, rect)
}

internal fun AlmanacService.switchToTab(activity: Activity?, key: String) {
    activity?.let { bottomBar?.selectTab(it, key) }
}
