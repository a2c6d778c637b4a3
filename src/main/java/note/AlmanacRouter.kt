package note

import android.content.Context
import service.ServiceLocator

/**
 * Opens the almanac module's record pages by type (1 changes, 2 schedule, 3 anniversaries, 4 a
 * day's habits) through its navigator; nothing when that module is not in the app.
 */
object AlmanacRouter {

    fun openByType(context: Context, type: Int) {
        ServiceLocator.get().navigator()?.openSchedule(context, type)
    }

    /** The anniversaries' page. */
    fun openBirthdayEdit(context: Context, edit: Boolean) {
        openByType(context, 3)
    }
}
