package topview

import android.app.Activity

/** The shared action of a module top bar's end icon: it closes the page the bar sits on. */
object PositionClickHelper {
    fun onClickEndOne(activity: Activity?) {
        activity?.finish()
    }
}
