package schedule

import android.app.Activity
import com.velviria.almanac.note.activity.RichengActivity

/** The schedule screen that a note's desktop notice opens with the note's extras (the notes module's note page). */
object ScheduleRouter {
    @JvmStatic
    fun getTargetActivity(): Class<out Activity>? = RichengActivity::class.java
}
