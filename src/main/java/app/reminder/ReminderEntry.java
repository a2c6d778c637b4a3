/*
 * Bundles a reminder id with a Context and a Calendar in public, mutable fields that the
 * constructor fills in.
 */
package app.reminder;

import android.content.Context;

import java.util.Calendar;

public class ReminderEntry {

    public int reminderId;
    public Context context;
    public Calendar calendar;

    public ReminderEntry(int reminderId, Context context, Calendar calendar) {
        this.reminderId = reminderId;
        this.context = context;
        this.calendar = calendar;
    }

}
