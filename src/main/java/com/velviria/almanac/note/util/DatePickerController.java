/*
 * Finds the start-date field under the given root once, at construction, and rewrites its text
 * whenever refresh gets a new pick. The kept Calendar is used only to format that text.
 */
package com.velviria.almanac.note.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velviria.almanac.note.R;

import java.util.Calendar;

import util.TimeFormatUtils;

/** Keeps the note page's start-date field showing the picked moment. */
public final class DatePickerController {
    private final TextView startDate;
    private Calendar calendar;

    public DatePickerController(View root, Calendar calendar) {
        this.startDate = root.findViewById(R.id.alc_note_rc_start_date_tv);
        this.calendar = calendar;
    }

    /** Shows [picked] in the start-date field. */
    public void refresh(Calendar picked, Context context) {
        // The picked Calendar is kept by reference, not copied.
        calendar = picked;
        // Milliseconds are divided by 1000 to give seconds, then formatted with the page's date
        // pattern string.
        startDate.setText(TimeFormatUtils.formatTimestamp(calendar.getTimeInMillis() / 1000,
                context.getString(R.string.alc_note_date_pattern)));
    }
}
