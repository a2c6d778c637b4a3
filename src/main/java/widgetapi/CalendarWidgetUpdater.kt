package widgetapi

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The widget module ("/widget/module/main", com.velviria.almanac.widget.WidgetModuleEntry): its
 * widget centre on a tab, and what the widget config screens ask of it (guide dialogs, the
 * provider to pin, a redraw).
 */
interface CalendarWidgetUpdater : IProvider {
    fun startWidgetActivity(context: Context?, type: Int)

    /** The name app.nav.ModuleRouter opens the widget centre by. */
    fun openWidgetSetting(context: Context, type: Int) = startWidgetActivity(context, type)

    /** The how-to of the widget's permission (start in background) for systems that need it. */
    fun showWidgetOperationDialog(fragmentManager: FragmentManager, onClickListener: View.OnClickListener?)

    /** The how-to of adding the widget by hand, where the launcher can't pin it. */
    fun showWidgetShortcutDialog(fragmentManager: FragmentManager, onClickListener: View.OnClickListener?)

    /** The provider class of the almanac 4x4 widget, which a config screen pins. */
    fun getHuangLi4x4WidgetClass(): Class<*>

    /** The class name of the placeholder receiver (4x2) that hosts the other modules' 4x2 widgets, such as the Bazi widget. */
    fun widgetReceiverName(): String = "com.velviria.almanac.widget.AlcWidgetHolder4x2"

    /** The widget gallery's help. */
    fun showWidgetHelpDialog(fragmentManager: FragmentManager)

    /** Redraws the widget saved under [id] (the app's widget id); [type] -1 takes its stored kind. */
    fun updateWidget(context: Context, id: Int, type: Int)

    /*
     * Each widget's redraw: the widget saved under [id] in the widget table, on the launcher's
     * [appWidgetId] (-1: every copy placed).
     */
    fun updateWeatherWidget(context: Context?, id: Int, appWidgetId: Int)
    fun updateClockWidget(context: Context?, id: Int, appWidgetId: Int)
    fun updateCalendar4x4Widget(context: Context?, id: Int, appWidgetId: Int)
    fun updateCalendar2x2Widget(context: Context?, id: Int, appWidgetId: Int)
    fun updateLunar2x3Widget(context: Context?, id: Int, appWidgetId: Int)
    fun updateLunar4x3Widget(context: Context?, id: Int, appWidgetId: Int)
    fun updateYiJi2x2Widget(context: Context?, id: Int, appWidgetId: Int)
    fun updateHuangLi4x4Widget(context: Context?, id: Int, appWidgetId: Int)
    fun updateWoodFishWidget(context: Context?, id: Int, appWidgetId: Int)
    fun updateWeek4x2Widget(context: Context?, id: Int, appWidgetId: Int)

    /* The same redraws under the widget signs the periodic refresh calls them by. */
    fun update(context: Context, id: Int, appWidgetId: Int) = updateWoodFishWidget(context, id, appWidgetId)
    fun updateHltqM(context: Context, id: Int, appWidgetId: Int) = updateWeatherWidget(context, id, appWidgetId)
    fun updateZlMv(context: Context, id: Int, appWidgetId: Int) = updateWeek4x2Widget(context, id, appWidgetId)
    fun updateMrrlS(context: Context, id: Int, appWidgetId: Int) = updateCalendar2x2Widget(context, id, appWidgetId)
    fun updateJrhl(context: Context, id: Int, appWidgetId: Int) = updateHuangLi4x4Widget(context, id, appWidgetId)
    fun update2x3(context: Context, id: Int, appWidgetId: Int) = updateLunar2x3Widget(context, id, appWidgetId)
    fun update4x3(context: Context, id: Int, appWidgetId: Int) = updateLunar4x3Widget(context, id, appWidgetId)
    fun updateYlL(context: Context, id: Int, appWidgetId: Int) = updateCalendar4x4Widget(context, id, appWidgetId)
    fun updateJryj(context: Context, id: Int, appWidgetId: Int) = updateYiJi2x2Widget(context, id, appWidgetId)
}
