/*
 * Forwards each calendar-fragment call to the calendar service fetched from ServiceLocator at that
 * moment; nothing is cached here, so results follow whichever service the locator currently holds.
 */
package app.remind2;

import androidx.fragment.app.Fragment;

import java.util.Calendar;

import service.ServiceLocator;

public final class CalendarFragmentNavigator {

    public static Class getTargetClass() {
        return ServiceLocator.getInstance().getCalendarService().getTargetClass();
    }


    public static boolean isFragmentShown(Fragment fragment) {
        return ServiceLocator.getInstance().getCalendarService().isFragmentShown(fragment);
    }



    public static void bindCalendar(Fragment fragment, Calendar calendar) {
        ServiceLocator.getInstance().getCalendarService().bindCalendar(fragment, calendar);
    }

}
