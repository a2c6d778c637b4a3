/*
 * Checks a SettingBottomCardDialog built from two switch rows inside a Robolectric
 * FragmentActivity. Clicking the first row turns its KvStore key on and posts one
 * RefreshWNLSettingEvent. Clicking the second row, whose second constructor argument is true,
 * leaves its key false and posts nothing. A plain Listener is registered on the default EventBus
 * before the dialog is shown and unregistered in finally, so its list holds only events from these
 * clicks.
 */
package com.velviria.almanac.settings

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.util3.KvStore
import com.velviria.almanac.base.bean.RefreshWNLSettingEvent
import com.velviria.almanac.settings.dialog.SettingBottomCardDialog
import de.greenrobot.event.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import setting.SettingItems

@RunWith(RobolectricTestRunner::class)
class SettingBottomCardDialogTest {

    /**
     * Collects each RefreshWNLSettingEvent posted on the greenrobot EventBus, which finds onEvent
     * by its name and single parameter type. The test reads the list after both clicks.
     */
    class Listener {
        val events = mutableListOf<RefreshWNLSettingEvent>()
        fun onEvent(event: RefreshWNLSettingEvent) { events.add(event) }
    }

    @Test
    fun switchOnScreenIsStoredAndAnnounced_vipRowStaysLocked() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        KvStore.initMmkv(activity.application) // as the application's start does
        val dialog = SettingBottomCardDialog.create()
        dialog.setDataList(listOf(
            SettingItems.SettingItem("彭祖百忌", false, "SETTING_CALENDAR_PENG_ZU_BAI_JI", false),
            SettingItems.SettingItem("星耀神煞", true, "SETTING_CALENDAR_XINGYAO", false),
        ))
        val listener = Listener()
        EventBus.getDefault().register(listener)
        try {
            dialog.show(activity.supportFragmentManager, "card")
            // Runs the queued main-looper work so the dialog fragment is shown, and its
            // viewBinding and list exist, before they are read.
            ShadowLooper.idleMainLooper()
            val list = dialog.viewBinding!!.rvList
            // The list is measured and laid out by hand so its adapter binds view holders. Without
            // this, findViewHolderForAdapterPosition returns null and the !! in row throws.
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            row(list, 0).performClick()
            row(list, 1).performClick()

            assertTrue(KvStore.getBoolean("SETTING_CALENDAR_PENG_ZU_BAI_JI"))
            assertFalse(KvStore.getBoolean("SETTING_CALENDAR_XINGYAO"))
            // Only the first row's key may appear, paired with true. Any event from the second row
            // would lengthen the list and fail this.
            assertEquals(listOf("SETTING_CALENDAR_PENG_ZU_BAI_JI" to true), listener.events.map { it.cacheKey to it.enable })
        } finally {
            EventBus.getDefault().unregister(listener)
        }
    }

    private fun row(list: RecyclerView, position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView
}
