package com.velviria.almanac.qifu

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.velviria.almanac.qifu.activity.BuddhaActivity
import com.velviria.almanac.qifu.activity.BuddhaPropShopActivity
import com.velviria.almanac.qifu.dao.BuddhaPropData
import com.velviria.almanac.qifu.dao.God
import com.velviria.almanac.qifu.dao.UserGongPing
import com.velviria.almanac.qifu.util.QifuDatabase
import com.velviria.almanac.qifu.viewmodel.GodIntroViewModel
import mmc.fortunetelling.pray.qifutai.util.BuddhaDataManage
import mmc.fortunetelling.pray.qifutai.viewmodel.BuddhaVM
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StandInServer
import testsupport.tap
import testsupport.waitFor

/** The prayer hall shows the gods on the user's altar as the prayer server lists them, with what was offered to them, and opens the offering shop. */
@RunWith(RobolectricTestRunner::class)
class PrayerHallTest {

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    /** The god [id] invited to the user's altar, as the god's introduction page invites it. */
    private fun invite(id: Int, name: String) {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        QifuDatabase.saveGods(listOf(God().apply { this.id = id; this.name = name; faction = 1 }))
        var done = false
        GodIntroViewModel().inviteGod(context, QifuDatabase.queryGodById(id)) { done = true }
        waitFor { done }
    }

    /** The hall opened on the god [id], as a prayer-table target opens it. */
    private fun openHall(id: Int): Pair<BuddhaActivity, BuddhaVM> {
        val hall = Robolectric.buildActivity(BuddhaActivity::class.java,
            Intent(context, BuddhaActivity::class.java).putExtra("extra_key_qft_data", "1###$id")).setup().get()
        return hall to ViewModelProvider(hall)[BuddhaVM::class.java]
    }

    @Test
    fun hallShowsTheInvitedGodWithItsOffering() {
        invite(52, "Wenchang")
        val invited = QifuDatabase.queryUserGodByGodId(52)!!
        QifuDatabase.saveUserGongPing(UserGongPing().apply { offerid = 23; nums = 1 })
        var done = false
        BuddhaDataManage.offerBuddhaProp(context, BuddhaPropData(id = 23, type = "3", name = "sandalwood"), invited) { _, _, _, _, _, _ -> done = true }
        waitFor { done }
        // the local altar is forgotten: the hall must have it from the server
        QifuDatabase.clearUserGods()

        val (hall, vm) = openHall(52)
        waitFor { vm.mBuddhaList.value != null }

        val pages = vm.mBuddhaList.value!!
        val page = pages.single { it.godId == 52 }
        assertEquals("Wenchang", page.godName)
        assertEquals(23, page.userGod!!.xiangId)
        assertFalse(pages.last().isHasGod)
        assertEquals(pages.indexOf(page), vm.mShowGodIndex.value)
        assertEquals(pages.size, hall.findViewById<ViewPager2>(R.id.vVP2Buddha).adapter!!.itemCount)

        // the offering shop opens for the god shown
        while (shadowOf(hall).nextStartedActivity != null) Unit
        vm.dealClick(106, page)
        val shop = shadowOf(hall).nextStartedActivity
        assertEquals(BuddhaPropShopActivity::class.java.name, shop.component!!.className)
        assertEquals(52, shop.getIntExtra("extra_key_id", 0))
    }

    @Test
    fun aGodSentOffLeavesTheAltar() {
        invite(54, "Mazu")
        val (hall, vm) = openHall(54)
        waitFor { vm.mBuddhaList.value?.any { it.godId == 54 } == true && vm.mShowGodIndex.value != null }

        // the god tapped shows its details, whose "send off" asks to confirm
        val pages = hall.findViewById<ViewPager2>(R.id.vVP2Buddha).getChildAt(0) as RecyclerView
        waitFor { pages.findViewHolderForAdapterPosition(vm.mShowGodIndex.value!!) != null }
        pages.findViewHolderForAdapterPosition(vm.mShowGodIndex.value!!)!!.itemView.findViewById<View>(R.id.vCLCenterBuddha).tap()
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.vTvSend) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.vTvSend).tap()
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.vBtnSend) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.vBtnSend).tap()

        waitFor { vm.mBuddhaList.value?.none { it.godId == 54 } == true }
        assertNull(QifuDatabase.queryUserGodByGodId(54))
    }
}
