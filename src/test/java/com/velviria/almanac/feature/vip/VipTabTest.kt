/*
 * Checks that the VIP tab follows membership. VipTabFragment is hosted in a plain FragmentActivity
 * under android.R.id.content. It must hold exactly one child, VipSubFragment, while the records of
 * "nobody" are loaded. After member records are saved, the host is paused and resumed, and the
 * same tab instance must now hold only VipDetailFragment. The @Before and @After hooks reset the
 * records, so membership does not leak to other tests.
 */
package com.velviria.almanac.feature.vip

import account.VipManager
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.util3.KvStore
import com.talvavan.pay.model.RecordModel
import com.talvavan.pay.model.ResultModel
import com.talvavan.pay.model.ServiceModel
import com.velviria.almanac.feature.vip.fragment.VipDetailFragment
import com.velviria.almanac.feature.vip.fragment.VipSubFragment
import com.velviria.almanac.feature.vip.fragment.VipTabFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import server.StandInServer

/** The VIP tab: the subscription page for others, the member page once the user is a member. */
@RunWith(RobolectricTestRunner::class)
class VipTabTest {

    @Before
    fun server() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        KvStore.initMmkv(ApplicationProvider.getApplicationContext())
        VipManager.loadRecords("nobody", null)
    }

    @After
    fun notAMemberAgain() {
        VipManager.loadRecords("nobody", null)
    }

    @Test
    fun theTabFollowsMembership() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val tab = VipTabFragment()
        // commitNow attaches the tab synchronously, so its child is added by the time the looper
        // idles.
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        ShadowLooper.idleMainLooper()
        // single() also fails if the previous child fragment is kept alongside the new one.
        assertTrue(tab.childFragmentManager.fragments.single() is VipSubFragment)

        VipManager.saveRecords("member", null, ResultModel<RecordModel>().apply {
            list = listOf(RecordModel().apply {
                id = "r1"
                services = ResultModel<ServiceModel>().apply {
                    // Expires one hour from now, in seconds, so the service counts as active.
                    list = listOf(ServiceModel().apply { name = "vip_lhl"; expiredAt = System.currentTimeMillis() / 1000 + 3600 })
                }
            })
        })
        // The host is not recreated, so the change must be picked up by the existing tab on
        // resume.
        host.pause().resume()
        ShadowLooper.idleMainLooper()
        assertTrue(tab.childFragmentManager.fragments.single() is VipDetailFragment)
    }
}
