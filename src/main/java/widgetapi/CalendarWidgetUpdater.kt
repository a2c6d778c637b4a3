package widgetapi

import android.view.View
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.facade.template.IProvider

/** The widget module's service ("/widget/module/main"): the guide dialogs of the widget config screens. */
interface CalendarWidgetUpdater : IProvider {
    /** The how-to of the widget's permission (start in background) for systems that need it. */
    fun showWidgetOperationDialog(fragmentManager: FragmentManager, onClickListener: View.OnClickListener?)

    /** The how-to of adding the widget by hand, where the launcher can't pin it. */
    fun showWidgetShortcutDialog(fragmentManager: FragmentManager, onClickListener: View.OnClickListener?)
}
