package service

import android.content.Context
import app.calendar.navigation.CalendarNavigator
import app.fate.route.FateRouteService

/*
 * The modules' widgets as the widget pages (the widget centre, the saved widgets, the widget list) and the
 * 4x2 placeholder ask for them, under the names they call. Each stands over the module's own service,
 * which ServiceLocator finds; the redraws are those of the widget table's periodic refresh.
 */

/**
 * One module's widget: the page a tap opens ([getActivityClass], [getWidgetActivity]) and the redraw of
 * the widget saved under an id on the launcher's appWidgetId (-1: every copy placed). [openSign] is the
 * lots widget's tap on a lot of a temple's set ("huangdaxian" or "mazu").
 */
class ModuleWidget internal constructor(
    private val page: () -> Class<*>?,
    private val redraw: (Context, Int, Int) -> Unit,
    private val sign: ((Context, Int, String) -> Unit)? = null
) {
    fun getActivityClass(): Class<*>? = page()
    fun getWidgetActivity(): Class<*>? = page()

    fun updateWidget(context: Context?, id: Int, appWidgetId: Int) {
        if (context != null) redraw(context, id, appWidgetId)
    }

    fun openSign(context: Context?, sign: Int, type: String = "mazu") {
        if (context != null) this.sign?.invoke(context, sign, type)
    }
}

/** The prayer module's lamp and prayer-tree widgets (qfky_qfmd_mv, qfky_qfmd_s, qfky_qft) over its route service. */
class QfkyWidgets internal constructor(private val route: () -> FateRouteService) {
    fun getQfmdMvActivity(): Class<*>? = route().getHomeClass()
    fun getQfmdSActivity(): Class<*>? = route().getListClass()
    fun getQftActivity(): Class<*>? = route().getCalendarClass()

    fun updateQfmdMediumWidget(context: Context?, id: Int, appWidgetId: Int) {
        if (context != null) route().openWithCodes(context, id, appWidgetId)
    }

    fun updateQfmdMvWidget(context: Context?, id: Int, appWidgetId: Int) = updateQfmdMediumWidget(context, id, appWidgetId)

    fun updateQfmdSmallWidget(context: Context?, id: Int, appWidgetId: Int) {
        if (context != null) route().openWithIds(context, id, appWidgetId)
    }

    fun updateQfmdSWidget(context: Context?, id: Int, appWidgetId: Int) = updateQfmdSmallWidget(context, id, appWidgetId)

    fun updateQftWidget(context: Context?, id: Int, appWidgetId: Int) {
        if (context != null) route().openTab(context, id, appWidgetId)
    }
}

/** The charms module's widgets (qfky_ddfy_mv, qfky_ddfy_s) over its navigator (oms.mmc.fu.DadeMainService). */
class DdfyWidgets internal constructor(private val navigator: () -> CalendarNavigator) {
    fun getDdfyMvActivity(): Class<*> = navigator().getDetailClass()
    fun getDdfySActivity(): Class<*> = navigator().getSettingsClass()

    fun updateDdfyMediumWidget(context: Context?, id: Int, appWidgetId: Int) {
        if (context != null) navigator().openYearMonth(context, id, appWidgetId)
    }

    fun updateDdfyMvWidget(context: Context?, id: Int, appWidgetId: Int) = updateDdfyMediumWidget(context, id, appWidgetId)

    fun updateDdfySmallWidget(context: Context?, id: Int, appWidgetId: Int) {
        if (context != null) navigator().openDate(context, id, appWidgetId)
    }

    fun updateDdfySWidget(context: Context?, id: Int, appWidgetId: Int) = updateDdfySmallWidget(context, id, appWidgetId)
}
