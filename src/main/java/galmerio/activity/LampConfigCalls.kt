package galmerio.activity

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.velviria.almanac.base.adapter.WidgetColorAdapter
import service.ServiceLocator

/**
 * The calls of the lamp widget's settings page in the form it makes them: the widget module's service (its
 * 2x3 widget, help dialog and refresh), the members' page, the lamp page, and its colour and style lists.
 */
val ServiceLocator.calendarUpdater: LampWidgetUpdater
    get() = LampWidgetUpdater(this)

val ServiceLocator.widgetService: LampWidgetUpdater
    get() = LampWidgetUpdater(this)

val ServiceLocator.almanacService: VipPageLauncher
    get() = VipPageLauncher(this)

class LampWidgetUpdater(private val locator: ServiceLocator) {
    /** The 2x3 widget that shows the lamp. */
    val widgetReceiverName: String
        get() = locator.getWidgetService().getHolder2x3Class().name

    fun showDebugDialog(fragmentManager: FragmentManager) = locator.getWidgetService().showWidgetHelpDialog(fragmentManager)

    fun refreshWidget(context: Context, id: Int, widgetId: Int) = locator.getWidgetService().updateWidget(context, id, widgetId)
}

class VipPageLauncher(private val locator: ServiceLocator) {
    fun launch(context: Context) = locator.getVip().startUI(context)
}

fun SuperLampDetailActivity.Companion.start(context: Context?, lampId: String?, listId: String?) =
    SuperLampDetailActivity.launch(context, lampId, listId)

/** The colour list with the colour picker first ([withPicker]), its picks handed to [onCallback]. */
fun WidgetColorAdapter(withPicker: Boolean, onCheckColor: () -> Unit, onCallback: (Int, Int) -> Unit) =
    WidgetColorAdapter(hasNone = withPicker, colorPicker = onCheckColor, itemClick = onCallback)
