package widgetapi

import android.content.Context
import android.content.ComponentName
import android.view.View
import android.widget.RemoteViews
import androidx.fragment.app.FragmentManager
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.velviria.almanac.base.service.WidgetUpdateWorker
import com.velviria.almanac.dao.WidgetDbUtil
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

    /** Asks every provider of the module to redraw (ACTION_UPDATE_IN_TIMES). */
    fun broadcastUpdateToAllWidgets(context: Context?)

    /** The placeholder provider of a size: 1 2x2, 2 4x2, 3 2x3, 4 4x4. */
    fun getWidgetComponent(context: Context, type: Int): ComponentName

    /* The placeholder providers, which host any saved widget of their size. */
    fun getHolder2x2Class(): Class<*>
    fun getHolder2x3Class(): Class<*>
    fun getHolder4x2Class(): Class<*>
    fun getHolder4x4Class(): Class<*>
    fun getHolder4x3Class(): Class<*>

    /* The settings pages of the module's widgets. */
    fun getLunar2x3ConfigClass(): Class<*>
    fun getLunar4x3ConfigClass(): Class<*>
    fun getCalendar2x2ConfigClass(): Class<*>
    fun getCalendar4x4ConfigClass(): Class<*>
    fun getHuangLi4x4ConfigClass(): Class<*>
    fun getWeatherConfigClass(): Class<*>
    fun getYiJi2x2ConfigClass(): Class<*>
    fun getWeek4x2ConfigClass(): Class<*>

    /** Asks the weather widget to redraw. */
    fun sendWidgetUpdateBroadcast(context: Context?)

    /** The empty placeholder of a size, whose tap opens the list of saved widgets. */
    fun createWidgetRemoteViews(context: Context, type: Int, appWidgetId: Int): RemoteViews

    /** The class name of the placeholder receiver (4x2) that hosts the other modules' 4x2 widgets, such as the Bazi widget. */
    fun widgetReceiverName(): String = getHolder4x2Class().name

    /** The widget settings pages' help: the how-to of the widget's permission. */
    fun showWidgetHelpDialog(fragmentManager: FragmentManager) = showWidgetOperationDialog(fragmentManager, null)

    /**
     * Redraws the widget saved under [id] (the app's widget id) on every copy placed, through the
     * refresh that the widget table's periodic work runs by the widget's stored sign.
     */
    fun updateWidget(context: Context, id: Int, type: Int) {
        val sign = WidgetDbUtil.getInstance(context).findById(id)?.type ?: return
        val data = Data.Builder().putInt("ID", id).putString("TYPE", sign).build()
        WorkManager.getInstance(context).enqueue(OneTimeWorkRequestBuilder<WidgetUpdateWorker>().setInputData(data).build())
    }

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
