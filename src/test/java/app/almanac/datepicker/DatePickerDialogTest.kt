package app.almanac.datepicker

import android.app.Activity
import android.view.View
import android.widget.RadioButton
import com.velviria.almanac.base.R
import com.velviria.almanac.base.view.dailog.DatePickerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** The almanac's date-picking dialog: shown at a day, turned on its wheels, in solar or lunar dates, confirmed. */
@RunWith(RobolectricTestRunner::class)
class DatePickerDialogTest {

    @Test
    fun pickedDayReachesTheListenerInSolarAndLunar() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var picked: List<Int>? = null
        val dialog = DatePickerDialog(activity, object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(pickerView: DatePickerView?, type: Int, year: Int, monthOfYear: Int, dayOfMonth: Int, hourOfDay: Int, minute: Int, message: String?) {
                picked = listOf(type, year, monthOfYear, dayOfMonth)
            }
        })
        dialog.showAt(Calendar.getInstance().apply { clear(); set(2024, Calendar.FEBRUARY, 10) })
        val picker = dialog.findViewById<DatePickerView>(R.id.pickerView)
        assertEquals(listOf(2024, 2, 10), listOf(picker.year, picker.monthOfYear, picker.dayOfMonth))

        // one turn of the day wheel, then confirm
        picker.dayWheelView.currentItem += 1
        dialog.findViewById<View>(R.id.btnConfirm).performClick()
        assertEquals(listOf(1, 2024, 2, 11), picked)

        // the lunar calendar shows the same day as the first day of the first month
        dialog.showAt(Calendar.getInstance().apply { clear(); set(2024, Calendar.FEBRUARY, 10) })
        dialog.findViewById<RadioButton>(R.id.btnLunar).performClick()
        Thread.sleep(350) // past the buttons' double-tap guard (wall-clock time)
        dialog.findViewById<View>(R.id.btnConfirm).performClick()
        assertEquals(listOf(2, 2024, 1, 1), picked)
    }

    @Test
    fun aLunarOnlyDialogConfirmsALunarDate() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var picked: List<Int>? = null
        val dialog = DatePickerDialog(activity, 1048320L, 2L, object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(pickerView: DatePickerView?, type: Int, year: Int, monthOfYear: Int, dayOfMonth: Int, hourOfDay: Int, minute: Int, message: String?) {
                picked = listOf(type, year, monthOfYear, dayOfMonth)
            }
        })
        dialog.showAt(Calendar.getInstance().apply { clear(); set(2024, Calendar.FEBRUARY, 10) })
        Thread.sleep(350) // past the buttons' double-tap guard, here and for the next test
        dialog.findViewById<View>(R.id.btnConfirm).performClick()
        Thread.sleep(350)
        assertEquals(2, picked!![0]) // a lunar date, as the only button shown offers
    }
}
