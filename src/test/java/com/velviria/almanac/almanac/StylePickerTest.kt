/*
 * Runs the home screen under Robolectric to check how the almanac tab's style is picked. Before
 * the activity is built, it points the app's server URL at a locally started StandInServer,
 * initialises KvStore, and saves a VIP service record for user u1. The test first checks that the
 * tab's first row is drawn by HuangLiPagerHolder. Tapping ivAdvert opens AlmanacModePickerDialog,
 * and tapping that dialog's second style must set BigMode in two places: the activity's
 * MainActivityVm and a newly constructed one. The first row must then switch to HuangliCardHolder.
 * The main looper is idled after each step so posted work runs before the next check.
 */
package com.velviria.almanac.almanac

import account.VipManager
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.util3.KvStore
import com.talvavan.pay.model.RecordModel
import com.talvavan.pay.model.ResultModel
import com.talvavan.pay.model.ServiceModel
import com.velviria.almanac.almanac.dialog.AlmanacModePickerDialog
import com.velviria.almanac.main.HomeActivity
import com.velviria.almanac.main.vm.MainActivityVm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.velviria.almanac.almanac.card.holder.HuangLiPagerHolder
import com.velviria.almanac.almanac.card.holder.HuangliCardHolder
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.StandInServer
import testsupport.laidOut
import testsupport.tap
import testsupport.waitFor
import java.time.Duration

/** The almanac tab's style button opens the style picker; a style picked there is kept and the tab is drawn in it. */
@RunWith(RobolectricTestRunner::class)
class StylePickerTest {
    private var home: ActivityController<HomeActivity>? = null

    @After
    fun closeTheHomeAndEndTheMembership() {
        home?.pause()?.stop()?.destroy()
        // Loads records for another user id, so u1's VIP record is not the one in effect once this
        // test ends.
        VipManager.loadRecords("nobody", null)
    }

    @Test
    fun aStylePickedFromTheStyleButtonDrawsTheAlmanacTabInIt() {
        // Must be set before HomeActivity is built, so the app's requests reach the local server.
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        // Storage has to exist before VipManager saves records and before the view model reads the
        // saved style.
        KvStore.initMmkv(ApplicationProvider.getApplicationContext())
        // a member (the big style is a VIP one): the pay centre's record of a live VIP service
        VipManager.loadRecords("u1", null)
        VipManager.saveRecords("u1", null, ResultModel<RecordModel>().apply {
            list = listOf(RecordModel().apply {
                id = "r1"
                entityName = "user"
                services = ResultModel<ServiceModel>().apply {
                    // expiredAt is in seconds: current millis / 1000 + 3600 puts the expiry one
                    // hour ahead, so the service is live while the test runs.
                    list = listOf(ServiceModel().apply { name = "vip_lhl"; expiredAt = System.currentTimeMillis() / 1000 + 3600 })
                }
            })
        })
        // setup runs create, start and resume; also keeps the controller for teardown.
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().also { home = it }.get()
        // 1600 ms of main-looper time lets delayed startup work finish before the list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        val tab = activity.window.decorView.findViewById<RecyclerView>(R.id.rvContent)
        /** The holder that draws the tab's first row, the day's almanac page of the tab's style. */
        fun pageHolder(): Any {
            val adapter = tab.adapter as MultiTypeAdapter
            // Maps row 0's view type back to its registered type and returns that type's delegate,
            // the binder drawing the row.
            return adapter.types.getType<Any>(adapter.getItemViewType(0)).delegate
        }
        assertTrue(pageHolder() is HuangLiPagerHolder)

        activity.findViewById<View>(R.id.ivAdvert).tap()
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog is shown under its class name as tag; the cast fails the test if it never
        // appeared.
        val picker = activity.supportFragmentManager.findFragmentByTag(AlmanacModePickerDialog::class.java.name) as AlmanacModePickerDialog
        // laidOut measures and lays out the style list so getChildAt finds its rows.
        val styles = picker.viewBinding!!.rvList.laidOut()
        // the picker's second style is the big page
        styles.getChildAt(1).findViewById<View>(R.id.ivImage).tap()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

        val vm = ViewModelProvider(activity)[MainActivityVm::class.java]
        assertEquals(AlmanacMode.BigMode, vm.almanacMode.value)
        // A new view model not tied to the activity also reads BigMode, so the pick is stored
        // where view models read it on creation.
        assertEquals(AlmanacMode.BigMode, MainActivityVm().almanacMode.value)
        // Polls until the list has rebound row 0 with the big style's holder.
        waitFor { pageHolder() is HuangliCardHolder }
    }
}
