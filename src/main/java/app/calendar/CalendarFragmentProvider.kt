package app.calendar

import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider
import java.util.Calendar

/**
 * ARouter provider that builds a fragment for the given Calendar; fromWeb is passed through as
 * given.
 */
interface CalendarFragmentProvider : IProvider {
    fun createFragment(calendar: Calendar, fromWeb: Boolean): Fragment

    /** Opens the preview of the calendar style at position of the style list. */
    fun showCalendarMode(context: Context, position: Int)
}
