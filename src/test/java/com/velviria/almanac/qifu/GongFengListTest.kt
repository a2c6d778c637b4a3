/*
 * Opens GongFengListActivity for one bought item, passed under the "data" extra with TYPE 1, after
 * signing a new user in and inviting god 88 to the altar. The first list row then stands for that
 * god, and its card name reads the empty-slot text until an item is placed. A treasure tapped onto
 * the row shows its name, and a dialog whose bottom tip carries the item's fudeNum. A lamp whose
 * limit list names only god 99 is refused with a toast and leaves the row empty.
 */
package com.velviria.almanac.qifu

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.qifu.activity.GongFengListActivity
import com.velviria.almanac.qifu.dao.God
import com.velviria.almanac.qifu.dao.GongFengData
import com.velviria.almanac.qifu.util.QifuDatabase
import com.velviria.almanac.qifu.viewmodel.GodIntroViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import server.StandInServer
import testsupport.signIn
import testsupport.waitFor

/** Consecrating (B6): a bought treasure is placed before a god on the user's altar; a lamp limited to other gods is refused. */
@RunWith(RobolectricTestRunner::class)
class GongFengListTest {
    /**
     * Application context shared by the sign-in, the invitation and the intents built below.
     */
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun aTreasureIsConsecratedToTheChosenGod() {
        signInWithGod("13900000831")
        val activity = open(GongFengData().apply {
            list_id = "7001"; r_id = "12"; r_name = "Jade"; r_type = "treasure"; fudeNum = "5"
        })
        waitFor { rows(activity).isNotEmpty() }
        assertEquals("空缺", cardName(activity))

        Thread.sleep(310)
        rows(activity)[0].performClick()
        waitFor { cardName(activity) == "Jade" }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // The dialog's bottom tip must be lj_plug_format_gf_success formatted with "5", the
        // fudeNum given to the treasure.
        assertEquals(context.getString(R.string.lj_plug_format_gf_success, "5"),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_bottom_tip).text.toString())
    }

    @Test
    fun aLampLimitedToAnotherGodIsRefused() {
        signInWithGod("13900000832")
        val activity = open(GongFengData().apply {
            list_id = "7002"; r_id = "3"; r_name = "Lamp"; r_type = "lamp"; is_limit_offering = true
            limit_offering_data = listOf(GongFengData.LimitGod().apply { godid = "99" })
        })
        waitFor { rows(activity).isNotEmpty() }
        // Any dialog showing after the list loads is dismissed and the recorded toasts are
        // cleared, so the toast read after the tap can only come from the tap.
        ShadowDialog.getLatestDialog()?.dismiss()
        ShadowToast.reset()

        Thread.sleep(310)
        rows(activity)[0].performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("此灯无法供奉至此神明，请选择正确的供奉神明～", ShadowToast.getTextOfLatestToast())
        // The refused lamp leaves the row's lamp-name view at the empty-slot text.
        assertEquals("空缺", rows(activity)[0].findViewById<TextView>(R.id.gongfeng_list_lamp_name_tv).text.toString())
    }

    private fun open(data: GongFengData): GongFengListActivity {
        val intent = Intent(context, GongFengListActivity::class.java).putExtra("data", data).putExtra("TYPE", 1)
        return Robolectric.buildActivity(GongFengListActivity::class.java, intent).setup().get()
    }

    private fun cardName(activity: GongFengListActivity) =
        rows(activity)[0].findViewById<TextView>(R.id.gongfeng_list_card_name_tv).text.toString()

    private fun rows(activity: GongFengListActivity): List<View> {
        val list = activity.findViewById<RecyclerView>(R.id.rvList)
        // The RecyclerView is measured and laid out at 1080 by 1920 by hand, so its rows exist as
        // child views before childCount and getChildAt are read.
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** Signs a new user in and invites god 88 to the altar. */
    private fun signInWithGod(phone: String) {
        // Sets the server URL, signs the given phone in as a new user and empties the local altar
        // before inviting god 88. The list then has god 88 as its only god.
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        signIn(context, phone)
        QifuDatabase.clearUserGods()
        var done = false
        GodIntroViewModel().inviteGod(context, God().apply { id = 88; name = "Caishen" }) { done = true }
        waitFor { done }
    }
}
