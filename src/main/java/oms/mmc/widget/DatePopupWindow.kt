package oms.mmc.widget

import android.content.Context
import android.view.View
import java.util.Calendar

/** The contact form's birth-date picker: the record forms' picker, opened on this year. */
class DatePopupWindow(context: Context?, listener: LunarDateTimeView.OnDateSetListener) :
    LunarDateTimePopup(context!!, Calendar.getInstance().get(Calendar.YEAR), listener) {

    /** The picker is a dialog that a touch outside never closes, so this leaves it as it is. */
    fun setCancelOnTouchOutside(cancel: Boolean) {}

    fun show(parent: View?, gravity: Int, x: Int, y: Int) {
        if (parent != null) showAtLocation(parent, gravity, x, y)
    }
}
