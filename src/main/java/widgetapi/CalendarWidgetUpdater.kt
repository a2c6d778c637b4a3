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

    /** The widget gallery's help. */
    fun showWidgetHelpDialog(fragmentManager: FragmentManager)

    /** Redraws the widget saved under [id] (the app's widget id); [type] -1 takes its stored kind. */
    fun updateWidget(context: Context, id: Int, type: Int)
}
