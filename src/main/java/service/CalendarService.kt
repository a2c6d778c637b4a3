package service

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider
import java.util.Calendar

/** The day pages of a date strip, such as the constellation fortune's seven days from today. */
interface CalendarService : IProvider {
    /** A page showing [calendar]'s day; [fortune] asks for the page with the day's fortune. */
    fun createDayFragment(calendar: Calendar, fortune: Boolean): Fragment

    /** The class of the day pages. */
    fun getTargetClass(): Class<*>

    /** Whether [fragment] is a day page on screen. */
    fun isFragmentShown(fragment: Fragment): Boolean

    /** Moves the day page [fragment] to [calendar]'s day. */
    fun bindCalendar(fragment: Fragment, calendar: Calendar)
}
