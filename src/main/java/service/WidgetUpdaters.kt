package service

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/*
 * What the widget table's periodic refresh (base.service.WidgetUpdateWorker) asks of each module
 * whose home-screen widgets it redraws, by the sign stored with the widget. In every member [id]
 * is the widget's row in the widget table and [appWidgetId] the launcher's id, -1 for every copy
 * placed. The widget module's own widgets go through widgetapi.CalendarWidgetUpdater, the charm
 * module's (qfky_ddfy_mv, qfky_ddfy_s) through its app.calendar.navigation.CalendarNavigator
 * (oms.mmc.fu.DadeMainService).
 */

/** A module with one kind of widget. */
interface ModuleWidgetUpdater : IProvider {
    fun update(context: Context, id: Int, appWidgetId: Int)
}

/** The zodiac fortune widget (ys_sxyc), with its settings page, which the widget centre opens. */
interface SxycWidgetUpdater : ModuleWidgetUpdater {
    fun getWidgetActivity(): Class<*>
}

/** The bazi pairing widget (ys_bzpp). */
interface BzppWidgetUpdater : ModuleWidgetUpdater

/** The ziwei widget (ys_zwds), with its settings page. */
interface ZwdsWidgetUpdater : ModuleWidgetUpdater {
    fun getWidgetActivity(): Class<*>
}

/** The lots widget (gj_mylq), with its settings page. */
interface MylqWidgetUpdater : ModuleWidgetUpdater {
    fun getWidgetActivity(): Class<*>
}
