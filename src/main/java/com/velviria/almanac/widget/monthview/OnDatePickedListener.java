package com.velviria.almanac.widget.monthview;

import com.velviria.almanac.base.algorithmic.modul.CalendarDay;
import com.velviria.almanac.base.bean.DateJumpAction;

/**
 * Told by the month views when a day is picked: the day, whether the pick animates the selection,
 * whether it may show a hint, and where the day's picture leads (null when it has none).
 */
public interface OnDatePickedListener {
    void onDatePicked(CalendarDay day, boolean selectedByUser, boolean forceRefresh, DateJumpAction action);
}
