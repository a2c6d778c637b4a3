package oms.mmc.widget

import android.content.Context
import android.view.View

/** The birth-date picker under the name the archives screen opens it by, with show(...) for showAtLocation(...). */
class LunarDateTimePickerDialog(context: Context, startYear: Int, listener: LunarDateTimeView.OnDateSetListener) :
    LunarDateTimePopup(context, startYear, listener) {

    fun show(parent: View, gravity: Int, x: Int, y: Int) = showAtLocation(parent, gravity, x, y)
}
