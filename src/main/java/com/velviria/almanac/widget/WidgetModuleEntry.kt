/*
 * Serves as the widget module's implementation of CalendarWidgetUpdater, registered with ARouter
 * so other modules can reach widget features through the interface. Callers use it to broadcast
 * refreshes to home-screen widget providers, open the operation and shortcut dialogs, and look up
 * provider and config activity classes. It also starts the worker entry point for each widget kind
 * and builds the placeholder RemoteViews. The class keeps no state. getWidgetComponent and
 * createWidgetRemoteViews share one type mapping: 2 is 4x2, 3 is 2x3, 4 is 4x4 and any other value
 * is 2x2, so both must be changed together.
 */
package com.velviria.almanac.widget

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.RemoteViews

import androidx.fragment.app.FragmentManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.velviria.almanac.widget.activity.Calendar2x2ConfigActivity
import com.velviria.almanac.widget.activity.Calendar4x4ConfigActivity
import com.velviria.almanac.widget.activity.HuangLi4x4ConfigActivity
import com.velviria.almanac.widget.activity.Lunar2x3ConfigActivity
import com.velviria.almanac.widget.activity.Lunar4x3ConfigActivity
import com.velviria.almanac.widget.activity.WeatherConfigActivity
import com.velviria.almanac.widget.activity.Week4x2ConfigActivity
import com.velviria.almanac.widget.activity.WidgetActivity
import com.velviria.almanac.widget.activity.WidgetListActivity
import com.velviria.almanac.widget.activity.YiJi2x2ConfigActivity
import com.velviria.almanac.widget.dialog.WidgetOperationDialog
import com.velviria.almanac.widget.dialog.WidgetShortcutDialog
import com.velviria.almanac.widget.service.Calendar2x2Worker
import com.velviria.almanac.widget.service.Calendar4x4Worker
import com.velviria.almanac.widget.service.ClockWorker
import com.velviria.almanac.widget.service.HunagLi4x4Worker
import com.velviria.almanac.widget.service.Lunar2x3Worker
import com.velviria.almanac.widget.service.Lunar4x3Worker
import com.velviria.almanac.widget.service.WeatherWidgetWorker
import com.velviria.almanac.widget.service.Week4x2Worker
import com.velviria.almanac.widget.service.WoodFishWorker
import com.velviria.almanac.widget.service.YiJi2x2Worker

import widgetapi.CalendarWidgetUpdater

/**
 * ARouter resolves this implementation by this path string, so renaming the path breaks every
 * lookup that uses the old one.
 */
@Route(path = "/widget/module/main")
class WidgetModuleEntry : CalendarWidgetUpdater {

    /**
     * Nothing is set up here, so the other methods need no call to init first.
     */
    override fun init(context: Context?) {

    }

    /**
     * Each provider is named by a fully qualified class-name string, so renaming or moving a
     * provider class is not caught at compile time. Every listed provider receives the custom
     * update action. If context is null, nothing is sent. Any exception thrown while building or
     * sending the broadcasts is caught and dropped, so callers get no error.
     */
    override fun broadcastUpdateToAllWidgets(context: Context?) {
        try {
            val widgetClasses = arrayOf(
                "com.velviria.almanac.widget.AlcWidgetWeather4x2",
                "com.velviria.almanac.widget.AlcWidgetCalendar4x4",
                "com.velviria.almanac.widget.AlcWidgetCalendar4x2",
                "com.velviria.almanac.widget.AlcWidgetLunar2x3",
                "com.velviria.almanac.widget.AlcWidgetHolder2x2",
                "com.velviria.almanac.widget.AlcWidgetHolder2x3",
                "com.velviria.almanac.widget.AlcWidgetHolder4x2",
                "com.velviria.almanac.widget.AlcWidgetHolder4x4",
                "com.velviria.almanac.widget.AlcWidgetHuangLi4x4",
                "com.velviria.almanac.widget.AlcWidgetYiJi2x2",
                "com.velviria.almanac.widget.AlcWidgetLunar4x3"
            )
            context?.let { ctx ->
                widgetClasses.forEach { className ->
                    val intent = Intent("com.velviria.action.ACTION_UPDATE_IN_TIMES").apply {
                        // Setting an explicit component sends the broadcast only to that one
                        // receiver class. Android 8 and later restricts implicit broadcasts to
                        // receivers declared in the manifest.
                        component = ComponentName(ctx, className)
                    }
                    ctx.sendBroadcast(intent)
                }
            }
        } catch (e: Exception) {
        }
    }


    /**
     * The caller's listener is stored as the cancel listener before the dialog is shown, so it is
     * already in place when the dialog appears. A null listener leaves cancel without a callback.
     */
    override fun showWidgetOperationDialog(
        fragmentManager: FragmentManager, onClickListener: View.OnClickListener?
    ) {
        val dialog = WidgetOperationDialog.newInstance()
        dialog.onClickCancelListener = onClickListener
        dialog.showNow(fragmentManager)
    }

    /**
     * This uses the same pattern as showWidgetOperationDialog, but for the shortcut dialog.
     */
    override fun showWidgetShortcutDialog(
        fragmentManager: FragmentManager, onClickListener: View.OnClickListener?
    ) {
        val dialog = WidgetShortcutDialog.newInstance()
        dialog.onClickCancelListener = onClickListener
        dialog.showNow(fragmentManager)
    }

    /**
     * For example, type 3 returns the AlcWidgetHolder2x3 component. Types 1, 0 or 7 all fall
     * through to AlcWidgetHolder2x2.
     */
    override fun getWidgetComponent(context: Context, type: Int): ComponentName {
        return when (type) {
            2 -> //4x2
                ComponentName(context, AlcWidgetHolder4x2::class.java)
            3 -> //2x3
                ComponentName(context, AlcWidgetHolder2x3::class.java)
            4 -> //4x4
                ComponentName(context, AlcWidgetHolder4x4::class.java)
            else ->  //2x2
                ComponentName(context, AlcWidgetHolder2x2::class.java)
        }
    }

    /**
     * These getters return provider or config activity classes, so callers can build intents or
     * components without depending on these classes directly.
     */
    override fun getLunar4x3WidgetClass(): Class<*> = AlcWidgetLunar4x3::class.java

    override fun getWeek4x2WidgetProvider(): Class<*> = AlcWidgetCalendar4x2::class.java

    override fun getHolder2x2Class(): Class<*> {
        return AlcWidgetHolder2x2::class.java
    }

    override fun getHolder2x3Class(): Class<*> {
        return AlcWidgetHolder2x3::class.java
    }

    override fun getHolder4x2Class(): Class<*> {
        return AlcWidgetHolder4x2::class.java
    }

    override fun getHolder4x4Class(): Class<*> {
        return AlcWidgetHolder4x4::class.java
    }

    /**
     * No type value maps to the 4x3 holder in getWidgetComponent or createWidgetRemoteViews. This
     * getter is the only way this class exposes it.
     */
    override fun getHolder4x3Class(): Class<*> {
        return AlcWidgetHolder4x3::class.java
    }

    override fun getLunar2x3ConfigClass(): Class<*> {
        return Lunar2x3ConfigActivity::class.java
    }

    override fun getLunar4x3ConfigClass(): Class<*> {
        return Lunar4x3ConfigActivity::class.java
    }

    override fun getCalendar2x2ConfigClass(): Class<*> {
        return Calendar2x2ConfigActivity::class.java
    }

    override fun getCalendar4x4ConfigClass(): Class<*> {
        return Calendar4x4ConfigActivity::class.java
    }

    override fun getHuangLi4x4ConfigClass(): Class<*> {
        return HuangLi4x4ConfigActivity::class.java
    }

    override fun getWeatherConfigClass(): Class<*> {
        return WeatherConfigActivity::class.java
    }

    override fun getYiJi2x2ConfigClass(): Class<*> {
        return YiJi2x2ConfigActivity::class.java
    }

    override fun getWeek4x2ConfigClass(): Class<*> {
        return Week4x2ConfigActivity::class.java
    }

    /**
     * This broadcast goes only to the 4x2 weather provider, using the standard app-widget update
     * action.
     */
    override fun sendWidgetUpdateBroadcast(context: Context?) {
        val intent = Intent(context, AlcWidgetWeather4x2::class.java)
        intent.action = "android.appwidget.action.APPWIDGET_UPDATE"
        context?.sendBroadcast(intent)
    }

    /**
     * Each update method passes the widget id and type straight to its own worker, and each worker
     * has a different entry point: startWorker, enqueueWork, updateWidgets, startWork or
     * enqueueWidgetWork.
     */
    override fun updateWeatherWidget(context: Context?, appWidgetId: Int, type: Int) {
        WeatherWidgetWorker.startWorker(context, appWidgetId, type)
    }

    override fun updateClockWidget(context: Context?, appWidgetId: Int, type: Int) {
        ClockWorker.startWorker(context, appWidgetId, type)
    }

    override fun updateCalendar4x4Widget(context: Context?, appWidgetId: Int, type: Int) {
        Calendar4x4Worker.enqueueWork(context, appWidgetId, type)
    }

    override fun updateCalendar2x2Widget(context: Context?, appWidgetId: Int, type: Int) {
        Calendar2x2Worker.enqueueWork(context, appWidgetId, type)
    }

    override fun updateLunar2x3Widget(context: Context?, appWidgetId: Int, type: Int) {
        Lunar2x3Worker.updateWidgets(context, appWidgetId, type)
    }

    override fun updateLunar4x3Widget(context: Context?, appWidgetId: Int, type: Int) {
        Lunar4x3Worker.updateWidgets(context, appWidgetId, type)
    }

    override fun updateYiJi2x2Widget(context: Context?, appWidgetId: Int, type: Int) {
        YiJi2x2Worker.startWork(context, appWidgetId, type)
    }

    override fun updateHuangLi4x4Widget(context: Context?, appWidgetId: Int, type: Int) {
        HunagLi4x4Worker.enqueueWidgetWork(context, appWidgetId, type)
    }

    override fun updateWoodFishWidget(context: Context?, appWidgetId: Int, type: Int) {
        // A widget id of -1 returns without starting the worker. Only the wood-fish update has
        // this guard.
        if (appWidgetId == -1) {
            return
        }
        WoodFishWorker.startWorker(context, appWidgetId, type)
    }

    override fun updateWeek4x2Widget(context: Context?, appWidgetId: Int, type: Int) {
        Week4x2Worker.startWorker(context, appWidgetId, type)
    }

    override fun startWidgetActivity(context: Context?, type: Int) {
        WidgetActivity.start(context, type)
    }

    /**
     * The layout is chosen with the same type mapping as getWidgetComponent. A tap on
     * R.id.container opens WidgetListActivity with WIDGET_ID and TYPE extras. For example, type 4
     * with id 57 inflates alc_wdt_holder_4x4 and uses request code 57.
     */
    override fun createWidgetRemoteViews(
        context: Context, type: Int, appWidgetId: Int
    ): RemoteViews {
        val layoutId = when (type) {
            2 -> R.layout.alc_wdt_holder_4x2
            3 -> R.layout.alc_wdt_holder_2x3
            4 -> R.layout.alc_wdt_holder_4x4
            else -> R.layout.alc_wdt_holder_2x2
        }
        val rvRemote = RemoteViews(context.packageName, layoutId).apply {
            val clickIntent = Intent(context, WidgetListActivity::class.java)
            clickIntent.putExtra("WIDGET_ID", appWidgetId)
            clickIntent.putExtra("TYPE", type)
            // The widget id is the request code, so each widget gets its own PendingIntent.
            // PendingIntents that differ only in extras would otherwise match each other. Android
            // 12 (S) and later requires an explicit mutability flag.
            var clickIntentPi = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getActivity(
                    context, appWidgetId, clickIntent, PendingIntent.FLAG_IMMUTABLE
                )
            } else { // 这是在12以下系统
                // Below Android 12, FLAG_UPDATE_CURRENT replaces the extras of an existing
                // matching PendingIntent with this widget's id and type.
                PendingIntent.getActivity(
                    context, appWidgetId, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
            // Only the container view gets the click action. Touches outside it open nothing.
            setOnClickPendingIntent(R.id.container, clickIntentPi)
        }
        return rvRemote
    }
}
