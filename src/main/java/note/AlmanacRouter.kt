package note

import android.app.Activity
import android.content.Context
import com.velviria.almanac.module.db.jishi.JishiMap
import service.ServiceLocator
import v3.RouteBuilder

/**
 * Opens the notes module's record pages by type (1 memos, 2 schedule, 3 anniversaries, 4 a day's habits). A new
 * schedule note and a new anniversary open the note page ("/note/act/richeng"); the memo and habit pages are not in
 * the app, so those open nothing.
 */
object AlmanacRouter {

    fun openByType(context: Context, type: Int) {
        if (type == 2 || type == 3) openNewNote(context, type == 3, true)
    }

    /** The anniversaries' page: a new birthday note, in edit mode when [edit]. */
    fun openBirthdayEdit(context: Context, edit: Boolean) {
        openNewNote(context, true, edit)
    }

    private fun openNewNote(context: Context, birthday: Boolean, edit: Boolean) {
        RouteBuilder.build("/note/act/richeng").withBoolean("ext_data_3", edit).withBoolean("ext_data_4", birthday).start(context)
    }

    /* The notes' home: a new memo (not in the app, as openByType 1), a new schedule note, and the past notes' list. */
    @JvmStatic
    fun openNoteBianQian(context: Context?) = context?.let { openByType(it, 1) }

    @JvmStatic
    fun openNoteRiCheng(context: Context?) = context?.let { openByType(it, 2) }

    @JvmStatic
    fun openNoteList(context: Context?) = context?.let { RouteBuilder.build("/note/act/richenghistroy").start(it) }

    /* The calendar tab's remind card: its four add buttons and its notes. */
    fun addNote(context: Context, type: Int) = openByType(context, type)

    fun addBirthday(context: Context, edit: Boolean) = openBirthdayEdit(context, edit)

    fun addHabit(context: Context) = openByType(context, 4)

    /** A new schedule for a picked day (the date-picking detail page): the almanac navigator's schedule page. */
    @JvmStatic
    fun openAddSchedule(context: Context, extras: android.os.Bundle) = openByType(context, 2)

    /** A new reminder: the remind module's page. */
    fun addRemind(activity: Activity) = ServiceLocator.get().getRemindService().openRemindPage(activity)

    /** A note's page ("/note/act/richeng"): the note, its day (seconds), whether to edit, whether it is a birthday. */
    fun openNote(context: Context, note: JishiMap, time: Long, edit: Boolean, birthday: Boolean) {
        RouteBuilder.build("/note/act/richeng")
            .withSerializable("ext_data_1", note)
            .withLong("ext_data_2", time)
            .withBoolean("ext_data_3", edit)
            .withBoolean("ext_data_4", birthday)
            .start(context)
    }
}
