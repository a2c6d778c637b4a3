/*
 * Drives the two charm dialogs in a Robolectric activity and checks that a second pick replaces
 * the first in each. The merit dialog reports the amount through its callback and the survey
 * closes on its ok button.
 */
package oms.mmc.fu

import android.widget.CheckBox
import android.widget.RadioButton
import androidx.fragment.app.FragmentActivity
import oms.mmc.fu.ui.dialog.CancelCountDialog
import oms.mmc.fu.ui.dialog.GongdeDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The charms' merit offering and the cancelled-purchase survey: each offers one choice across its options. */
@RunWith(RobolectricTestRunner::class)
class CharmDialogsTest {
    /**
     * JUnit makes a new test instance per test, so each test gets a freshly created, started and
     * resumed host.
     */
    private val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun meritOfferingSubmitsTheOneAmountChosen() {
        val dialog = GongdeDialog(host)
        // -1 stays only if submit is never called, so the assertion below tells a missing callback
        // apart from a wrong amount.
        var offered = -1
        dialog.setCallback(object : GongdeDialog.GongdeCallback {
            override fun submit(res: Int) { offered = res }
            override fun closeDialog() {}
        })
        dialog.show()
        val top = dialog.findViewById<RadioButton>(R.id.fy_huafu_gongde_18)
        top.performClick()
        // Picking 88 after 18 must uncheck 18. The callback then reports 88, not the first pick.
        dialog.findViewById<RadioButton>(R.id.fy_huafu_gongde_88).performClick()
        assertFalse(top.isChecked)
        // Commit both sends the checked amount to submit and dismisses the dialog.
        dialog.findViewById<android.view.View>(R.id.fy_huafu_gongde_commit).performClick()
        assertEquals(88, offered)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun cancelSurveyKeepsOneReason() {
        val dialog = CancelCountDialog(host, 1)
        dialog.show()
        val price = dialog.findViewById<CheckBox>(R.id.fy_fu_dialog_count_price)
        val other = dialog.findViewById<CheckBox>(R.id.fy_fu_dialog_count_other)
        // The reasons are CheckBoxes, which would both stay checked on their own, so unchecking
        // price when other is clicked has to come from the dialog.
        price.performClick()
        other.performClick()
        assertFalse(price.isChecked)
        assertTrue(other.isChecked)
        dialog.findViewById<android.view.View>(R.id.fy_fu_dialog_count_ok).performClick()
        assertFalse(dialog.isShowing)
    }
}
