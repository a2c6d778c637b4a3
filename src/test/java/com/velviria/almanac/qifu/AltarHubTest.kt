/*
 * Drives the prayer hub's screens under Robolectric against the server returned by
 * StandInServer.start(). It covers the incense screen, the wish screen's make-and-fulfil flow, the
 * fulfil card's date line and the worshipper-name dialog. Before each test the server URL property
 * is set, and the shadow ConnectivityManager reports an active network with internet capability.
 * Screens are built with Robolectric.buildActivity and their fragments are found through
 * supportFragmentManager. Taps go through click, and results are read from view bindings, the
 * latest toast or dialog, and PreferenceUtil.
 */
package com.velviria.almanac.qifu

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import android.app.Activity
import android.app.AlertDialog
import com.velviria.almanac.qifu.activity.QiFuMainActivity
import com.velviria.almanac.qifu.activity.QiFuShangxiangActivity
import com.velviria.almanac.qifu.dialog.HuanYuanDialog
import com.velviria.almanac.qifu.dialog.QifuUserDialog
import com.velviria.almanac.qifu.fragment.QifuMainFragment
import com.velviria.almanac.qifu.activity.QiFuXuyuanActivity
import com.velviria.almanac.qifu.fragment.QifuShangxiangFragment
import com.velviria.almanac.qifu.fragment.QifuWishFragment
import com.velviria.almanac.util.res.PreferenceUtil
import com.velviria.user_lib.entity.XuYuanData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import server.StandInServer
import solarterm.SolarTermCalc
import testsupport.waitFor

/** The prayer hub's altar: incense offered once a day, and a wish made and then fulfilled, through the prayer server. */
@RunWith(RobolectricTestRunner::class)
class AltarHubTest {

    @Before
    fun online() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        // The shadowed ConnectivityManager is given capabilities for its active network that
        // include NET_CAPABILITY_INTERNET, so code that checks the active network's capabilities
        // sees the device as online.
        val connectivity = ApplicationProvider.getApplicationContext<android.content.Context>().getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
    }

    /**
     * Sleeping 310 ms first keeps any two taps made through this helper at least 310 ms apart.
     */
    private fun click(view: View) {
        Thread.sleep(310)
        view.performClick()
    }

    /**
     * Builds and starts a fresh incense activity on each call. Idling the main looper runs posted
     * work such as fragment transactions, after which exactly one QifuShangxiangFragment must be
     * attached, since single() throws otherwise.
     */
    private fun openIncense(): QifuShangxiangFragment {
        val activity = Robolectric.buildActivity(QiFuShangxiangActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        return activity.supportFragmentManager.fragments.filterIsInstance<QifuShangxiangFragment>().single()
    }

    @Test
    fun incenseIsOfferedOnceADay() {
        val first = openIncense()
        waitFor { first.viewBinding.shangxiangIv.visibility == View.VISIBLE }
        // Once the incense image is visible, shangxiangBtn01 is tapped and then the image, and
        // isSuccess is polled until it turns true.
        click(first.viewBinding.shangxiangBtn01)
        click(first.viewBinding.shangxiangIv)
        waitFor { first.isSuccess }
        assertEquals("上香成功", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, first.viewBinding.qifuBackBtn.visibility)

        // A second activity on the same day must load as already offered: isSuccess turns true
        // without any tap, the tips text has the already-offered prefix, and a further tap only
        // yields the wait toast.
        val again = openIncense()
        waitFor { again.isSuccess }
        assertTrue(again.viewBinding.qifuTipsTv.text.startsWith("今日已上香"))
        click(again.viewBinding.shangxiangIv)
        assertEquals("請稍後進行供奉", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aWishIsMadeThenFulfilled() {
        val making = Robolectric.buildActivity(QiFuXuyuanActivity::class.java).setup()
        val first = making.get().supportFragmentManager.fragments.filterIsInstance<QifuWishFragment>().single()
        // The wish card is attached without any tap once the fragment loads, and waitFor holds
        // until xuYuanDialog is added.
        waitFor { first.xuYuanDialog?.isAdded == true }
        val card = first.xuYuanDialog!!.viewBinding
        // Confirming with the text field empty must only show a toast and leave the card attached.
        click(card.qifuSureXuyuanBtn)
        assertEquals("請寫下您的願望", ShadowToast.getTextOfLatestToast())
        assertTrue(first.xuYuanDialog!!.isAdded)
        card.qifuXuyuanEt1.setText("A safe journey home")
        click(card.qifuSureXuyuanBtn)
        // After a wish with text is confirmed, the activity must finish with RESULT_OK.
        waitFor { making.get().isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(making.get()).resultCode)

        // A second wish activity reads the wish back. Its button changes to the fulfil label once
        // loading is done, and the fulfil card must show the text entered above.
        val returning = Robolectric.buildActivity(QiFuXuyuanActivity::class.java).setup().get()
        val second = returning.supportFragmentManager.fragments.filterIsInstance<QifuWishFragment>().single()
        waitFor { second.viewBinding.qifuXuyuanBtn.text == "還願" }
        click(second.viewBinding.qifuXuyuanBtn)
        waitFor { second.huanYuanDialog?.isAdded == true }
        assertEquals("A safe journey home", second.huanYuanDialog!!.viewBinding.qifuXuyuanTv1.text.toString())
        click(second.huanYuanDialog!!.viewBinding.qifuSureHuanyuanBtn)
        // Confirming on the fulfil card opens an AlertDialog, and its positive button completes
        // the fulfilment. The success card is then attached and the button returns to the
        // make-wish label.
        click((ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE))
        waitFor { second.xuYuanSucDialog?.isAdded == true }
        assertEquals("許願", second.viewBinding.qifuXuyuanBtn.text.toString())
    }

    @Test
    fun theFulfilCardShowsTheDayTheWishWasMade() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val card = HuanYuanDialog()
        card.setWishData(XuYuanData().apply {
            // created_at is a string of seconds since the epoch. The card's second line is
            // expected to be qifu_xuyuan_text13 filled with SolarTermCalc.formatDate of the same
            // number as a Long, 1_700_000_000.
            data.result.wish_id = "1"; data.result.content = "A safe journey home"; data.result.created_at = "1700000000"
        })
        // Hosting the card in a plain FragmentActivity tests the card alone. Idling the main
        // looper lets the show transaction commit so the card's views are bound.
        card.show(host.supportFragmentManager)
        ShadowLooper.idleMainLooper()
        assertEquals(host.getString(R.string.qifu_xuyuan_text13, SolarTermCalc.formatDate(1_700_000_000L)),
            card.viewBinding.qifuXuyuanTv2.text.toString())
    }

    @Test
    fun theWorshippersNameIsSetThroughANewRecord() {
        val hub = Robolectric.buildActivity(QiFuMainActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
        val main = hub.get().supportFragmentManager.fragments.filterIsInstance<QifuMainFragment>().single()
        // Tapping the worshipper name is expected to attach a single QifuUserDialog to the hub
        // activity.
        click(main.viewBinding.qifuGongfengName)
        ShadowLooper.idleMainLooper()
        val dialog = hub.get().supportFragmentManager.fragments.filterIsInstance<QifuUserDialog>().single()
        dialog.viewBinding.vEdtName.setText("林月")
        click(dialog.viewBinding.vTvChooseBirthday)
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm)) // the picker's first day of 1985
        // vTvAddUserFile saves the new record. The name must then reach the hub's name view and be
        // stored under key_qifu_name, and the dialog must be removed.
        click(dialog.viewBinding.vTvAddUserFile)

        waitFor { main.viewBinding.qifuGongfengName.text.toString() == "林月" }
        assertEquals("林月", PreferenceUtil.getString(hub.get(), "key_qifu_name"))
        assertTrue(!dialog.isAdded)
        // Moves the hub activity through pause, stop and destroy at the end of the test.
        hub.pause().stop().destroy()
    }
}
