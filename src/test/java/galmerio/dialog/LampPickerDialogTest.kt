/*
 * The dialog's list shows one row per lamp. Each row's icon is picked by comparing its ids with
 * the ids passed to newInstance, and an expiry label is shown when end_time is past. Confirming
 * hands the last tapped lamp to the callback under "Data".
 */
package galmerio.dialog

import android.view.View
import android.view.View.MeasureSpec
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.AlcLampPickerItemBinding
import galmerio.model.MyLampModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The widget's lamp picker marks the lamp whose lamp id and list id both match, shows a lamp past its end
 * as gone out, and hands back the lamp tapped last.
 */
@RunWith(RobolectricTestRunner::class)
class LampPickerDialogTest {

    @Test
    fun marksTheCurrentLampShowsAnExpiredOneOutAndReturnsTheTappedOne() {
        // end_time is in seconds. The first lamp ends ten days from now, and the second ended 60
        // seconds ago.
        val now = System.currentTimeMillis() / 1000
        val lamps: ArrayList<MyLampModel> = Gson().fromJson(
            """[{"lamp_id":"1","list_id":"a","lamp_name":"平安燈","end_time":"${now + 10 * 86400}"},
               {"lamp_id":"1","list_id":"b","lamp_name":"平安燈","end_time":"${now - 60}"}]""",
            object : TypeToken<ArrayList<MyLampModel>>() {}.type
        )
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var picked: MyLampModel? = null
        // The current lamp is id 1 with list b, so only the second row matches on both ids,
        // although both rows share lamp id 1.
        val dialog = LampPickerDialog.newInstance("1", "b", lamps)
        dialog.showNow(activity, activity.supportFragmentManager, "picker") { _, bundle ->
            picked = bundle.getSerializable("Data") as MyLampModel?
        }
        val list = dialog.viewBinding!!.rvList
        // An exact width and a height of at most 2000 leave room for both rows, so both are bound
        // as children.
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2000, MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        fun row(i: Int) = AlcLampPickerItemBinding.bind(list.getChildAt(i))

        assertEquals(R.drawable.alc_icon_unselect, shadowOf(row(0).ivSelect.drawable).createdFromResId)
        assertEquals(R.drawable.alc_icon_selected, shadowOf(row(1).ivSelect.drawable).createdFromResId)
        assertEquals(View.GONE, row(0).tvInvalidate.visibility)
        assertEquals(View.VISIBLE, row(1).tvInvalidate.visibility)

        // Tapping the first row moves the choice away from the preselected second row.
        row(0).clLamp.performClick()
        Thread.sleep(310) // a click within 300 ms of the last one is ignored (OnMultiClickListener)
        dialog.viewBinding!!.btnConfirm.performClick()
        // The result callback runs on a posted task, so the looper is drained before picked is
        // read.
        ShadowLooper.idleMainLooper()
        assertEquals("a", picked?.list_id)
    }
}
