package widgetapi

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/** The widget module ("/widget/module/main", com.velviria.almanac.widget.WidgetModuleEntry): its widget centre on a tab. */
interface CalendarWidgetUpdater : IProvider {
    fun startWidgetActivity(context: Context?, type: Int)

    /** The name app.nav.ModuleRouter opens the widget centre by. */
    fun openWidgetSetting(context: Context, type: Int) = startWidgetActivity(context, type)
}
