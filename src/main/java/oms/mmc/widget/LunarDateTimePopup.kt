package oms.mmc.widget

import android.content.Context
import android.view.View
import app.almanac.datepicker.DatePickerDialog
import com.velviria.almanac.base.view.dailog.DatePickerView
import java.util.Calendar
import java.util.Locale

/**
 * The birth-date picker of the record forms: the app's solar/lunar date picker, opened at the first day of
 * [startYear]; the chosen date goes to [listener] with its text ("1985年01月01日08時", lunar ones marked 農曆).
 */
open class LunarDateTimePopup(context: Context, private val startYear: Int, listener: LunarDateTimeView.OnDateSetListener) {

    private val dialog = DatePickerDialog(context, object : DatePickerDialog.OnDateSetListener {
        override fun onDateSet(pickerView: DatePickerView?, type: Int, year: Int, monthOfYear: Int, dayOfMonth: Int, hourOfDay: Int, minute: Int, message: String?) {
            val text = String.format(Locale.ROOT, "%s%04d年%02d月%02d日%02d時", if (type == 2) "農曆" else "", year, monthOfYear, dayOfMonth, hourOfDay)
            // the app's picker answers 1 solar, 2 lunar and always an hour; the forms take 0 solar, 1 lunar
            listener.onDateSet(pickerView, type - 1, year, monthOfYear, dayOfMonth, hourOfDay, text, true)
        }
    })

    /**
     * The "hour unknown" option of the form's picker: this picker always asks for the hour and has no such option, so
     * disabling it leaves the picker as it is.
     */
    fun setOptionEnabled(enabled: Boolean) {}

    /** Whether the picker opens on the lunar date: this picker always opens on the solar one, so asking for it leaves the picker as it is. */
    fun setShowLunar(show: Boolean) {}

    /** Opens the picker; the place given is the popup's anchor, which the picker, a dialog, doesn't need. */
    fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        dialog.showAt(Calendar.getInstance().apply { set(startYear, Calendar.JANUARY, 1, 0, 0) })
    }
}
