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

    /* What the widget pages and the widget settings pages ask under their own names. */
    /** The providers of the lunar 4x3 and week 4x2 widgets, which their settings pages pin. */
    fun getLunar4x3WidgetClass(): Class<*>
    fun getWeek4x2WidgetProvider(): Class<*>
    fun getWidgetProviderClass(): Class<*> = getHolder2x2Class()
    val widgetReceiverName: String
        get() = widgetReceiverName()
    fun createEmptyRemoteViews(context: Context, type: Int, appWidgetId: Int): RemoteViews = createWidgetRemoteViews(context, type, appWidgetId)
    fun showAddWidgetGuide(fragmentManager: FragmentManager) = showWidgetShortcutDialog(fragmentManager, null)
    fun showPermissionDialog(fragmentManager: FragmentManager, onConfirm: () -> Unit) = showWidgetOperationDialog(fragmentManager, null)
    fun showWidgetDialog(fragmentManager: FragmentManager) = showWidgetHelpDialog(fragmentManager)
    fun showDialog(fragmentManager: FragmentManager) = showWidgetHelpDialog(fragmentManager)
    fun showWidgetGuide(fragmentManager: FragmentManager) = showWidgetHelpDialog(fragmentManager)
    fun show(fragmentManager: FragmentManager) = showWidgetHelpDialog(fragmentManager)
    fun refreshWidget(context: Context, id: Int, type: Int) = updateWidget(context, id, type)
    fun startConfig(context: Context, id: Int, type: Int) = updateWidget(context, id, type)
    fun getHltqMActivity(): Class<*> = getWeatherConfigClass()
    fun getYlLActivity(): Class<*> = getCalendar4x4ConfigClass()
    fun getJrhlActivity(): Class<*> = getHuangLi4x4ConfigClass()
    fun getMrrlSActivity(): Class<*> = getCalendar2x2ConfigClass()
    fun getJryjActivity(): Class<*> = getYiJi2x2ConfigClass()
    fun getNl2x3Activity(): Class<*> = getLunar2x3ConfigClass()
    fun getNl4x3Activity(): Class<*> = getLunar4x3ConfigClass()
    fun getZtlZlMvActivity(): Class<*> = getWeek4x2ConfigClass()
    fun updateDzmyWidget(context: Context?, id: Int, appWidgetId: Int) = updateWoodFishWidget(context, id, appWidgetId)
    fun updateJrhlWidget(context: Context?, id: Int, appWidgetId: Int) = updateHuangLi4x4Widget(context, id, appWidgetId)
    fun updateMrrlSWidget(context: Context?, id: Int, appWidgetId: Int) = updateCalendar2x2Widget(context, id, appWidgetId)
    fun updateJryjWidget(context: Context?, id: Int, appWidgetId: Int) = updateYiJi2x2Widget(context, id, appWidgetId)
    fun updateNl2x3Widget(context: Context?, id: Int, appWidgetId: Int) = updateLunar2x3Widget(context, id, appWidgetId)
    fun updateYlLWidget(context: Context?, id: Int, appWidgetId: Int) = updateCalendar4x4Widget(context, id, appWidgetId)
    fun updateZtlZlMvWidget(context: Context?, id: Int, appWidgetId: Int) = updateWeek4x2Widget(context, id, appWidgetId)
    fun updateHltqMWidget(context: Context?, id: Int, appWidgetId: Int) = updateWeatherWidget(context, id, appWidgetId)
    fun updateNl4x3Widget(context: Context?, id: Int, appWidgetId: Int) = updateLunar4x3Widget(context, id, appWidgetId)
    fun updateHltqWidget(context: Context?, id: Int, appWidgetId: Int) = updateWeatherWidget(context, id, appWidgetId)
    fun updateZlMvWidget(context: Context?, id: Int, appWidgetId: Int) = updateWeek4x2Widget(context, id, appWidgetId)
}
