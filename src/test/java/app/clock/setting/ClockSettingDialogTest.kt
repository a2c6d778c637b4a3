/*
 * Opens ClockSettingDialog over a FragmentActivity with three reminder options and clicks the
 * third row of its option list. It checks that the listener received that option with its
 * position, and that the dialog closed.
 */
package app.clock.setting

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import model.OptionBean
import oms.mmc.fortunetelling.gmpay.almanac2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.laidOut

/** The single-choice option dialog: a picked row reaches its listener and closes the dialog. */
@RunWith(RobolectricTestRunner::class)
class ClockSettingDialogTest {

    @Test
    fun aPickedOptionReachesTheListener() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var picked: Pair<OptionBean, Int>? = null
        // Each option pairs a label with a value: on time is 0, five minutes ahead is 5, and one
        // hour ahead is 60.
        val options = listOf(OptionBean("准时", 0), OptionBean("提前5分钟", 5), OptionBean("提前1小时", 60))
        val dialog = ClockSettingDialog(host, options, object : ClockSettingDialog.OnOptionSelectedListener {
            override fun onOptionSelected(bean: OptionBean, position: Int) {
                picked = bean to position
            }
        })
        // The dialog opens with row 0 selected, so the pick below is a different row.
        dialog.showWithSelection(0)
        // The list must be laid out before findViewHolderForAdapterPosition can find row 2.
        val list = dialog.findViewById<RecyclerView>(R.id.rvOptions).laidOut()
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // The listener receives the option's own value, 60, and its position, 2, and the pick
        // closes the dialog.
        assertEquals(60, picked!!.first.value)
        assertEquals(2, picked!!.second)
        assertFalse(dialog.isShowing)
    }
}
