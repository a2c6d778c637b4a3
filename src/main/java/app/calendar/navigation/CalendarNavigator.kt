package app.calendar.navigation

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Extends ARouter's IProvider, so implementations can be looked up through the router instead of
 * being referenced directly.
 */
interface CalendarNavigator : IProvider {

    fun getHomeClass(): Class<*>

    fun getDetailClass(): Class<*>

    fun getSettingsClass(): Class<*>

    fun getWidgetClass(): Class<*>

    fun openToday(context: Context)

    fun openYearMonth(context: Context, year: Int, month: Int)

    fun openDate(context: Context, year: Int, month: Int)

    fun openMonth(context: Context, month: Int)

    fun showCityPicker(activity: FragmentActivity)

    fun showHome(context: Context)

    fun getMonthRange(currentIndex: Int): Pair<Int, Int>

    /** The charms' page of a month, under the name app.nav.ModuleRouter opens it by. */
    fun openDaDeLingFu(context: Context, month: Int) = openMonth(context, month)

    /** The charms' lapse notices, under the name the reminder service gives them. */
    fun notifySpecial(context: Context) = showHome(context)
}
