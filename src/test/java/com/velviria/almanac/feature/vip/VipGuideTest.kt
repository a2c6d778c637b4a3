/*
 * Checks the VIP guide page for both a non-member and a member. Before each test the server URL is
 * set, KvStore starts MMKV, and the records of "nobody" are loaded; the same load runs again after
 * each test. Member records saved by one test therefore do not carry into another test in the same
 * process. The looper is idled after each step so that posted work, such as showing or dismissing
 * the dialog, has run before the checks.
 */
package com.velviria.almanac.feature.vip

import account.VipManager
import androidx.test.core.app.ApplicationProvider
import app.util3.KvStore
import com.talvavan.pay.model.RecordModel
import com.talvavan.pay.model.ResultModel
import com.talvavan.pay.model.ServiceModel
import com.velviria.almanac.feature.vip.activity.VipGuideActivity
import com.velviria.almanac.feature.vip.dialog.VipKeepDialog
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import server.StandInServer

/** The VIP guide page: non-members are held by the keep offer on leaving; members don't see the page. */
@RunWith(RobolectricTestRunner::class)
class VipGuideTest {

    @Before
    fun server() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        // MMKV is started before VipManager is used, since this order is kept in both hooks.
        KvStore.initMmkv(ApplicationProvider.getApplicationContext())
        VipManager.loadRecords("nobody", null)
    }

    @After
    fun notAMemberAgain() {
        // Undoes the member records saved by aMemberSkipsTheGuide.
        VipManager.loadRecords("nobody", null)
    }

    /** Back on the guide page offers the keep dialog instead of leaving; closing it leaves the page. */
    @Test
    fun backOffersTheKeepDialogToNonMembers() {
        val page = Robolectric.buildActivity(VipGuideActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertFalse(page.isFinishing)
        // Back must show the dialog rather than finish, so isFinishing stays false until the close
        // button is clicked.
        page.onBackPressed()
        ShadowLooper.idleMainLooper()
        // single() fails if there is no VipKeepDialog or more than one.
        val dialog = page.supportFragmentManager.fragments.filterIsInstance<VipKeepDialog>().single()
        assertFalse(page.isFinishing)
        dialog.requireView().findViewById<android.view.View>(com.velviria.almanac.feature.R.id.ivClose).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(page.isFinishing)
    }

    /** A member is let through: the page closes at once. */
    @Test
    fun aMemberSkipsTheGuide() {
        // expiredAt is in seconds, one hour ahead. For example, a clock of 1_700_000_000_000 ms
        // gives 1_700_003_600.
        VipManager.saveRecords("member", null, ResultModel<RecordModel>().apply {
            list = listOf(RecordModel().apply {
                id = "r1"
                services = ResultModel<ServiceModel>().apply {
                    list = listOf(ServiceModel().apply { name = "vip_lhl"; expiredAt = System.currentTimeMillis() / 1000 + 3600 })
                }
            })
        })
        val page = Robolectric.buildActivity(VipGuideActivity::class.java).setup().get()
        // No looper idle is needed here: the page must already be finishing when setup returns.
        assertTrue(page.isFinishing)
    }
}
