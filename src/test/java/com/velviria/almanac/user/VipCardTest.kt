/*
 * Opens the home's user tab and checks that the user centre's VIP card, once laid out, is at least
 * three times as wide as it is high; the homes list lets the After hook close each home.
 */
package com.velviria.almanac.user

import com.velviria.almanac.main.HomeActivity
import com.velviria.almanac.user.fragment.UserCenterFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.StandInServer
import testsupport.waitFor

/** The user centre's VIP card stands in for a banner: a wide strip above the menu, not a square. */
@RunWith(RobolectricTestRunner::class)
class VipCardTest {
    private val homes = mutableListOf<org.robolectric.android.controller.ActivityController<HomeActivity>>()

    @org.junit.After
    fun closeTheHomes() = homes.forEach { it.pause().stop().destroy() }

    @Test
    fun theVipCardKeepsABannersShape() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().also { homes += it }.get()
        home.selectTab("/user/service/main")
        val centre = home.supportFragmentManager.fragments.filterIsInstance<UserCenterFragment>().single()
        waitFor { !centre.viewBinding.statusView.isLoading() }
        val card = centre.viewBinding.ivVip
        // The width stays 0 until layout has run, so the ratio is read only after it turns
        // positive; the failure message reports the measured size.
        waitFor { card.width > 0 }
        assertTrue("${card.width}x${card.height}", card.width >= 3 * card.height)
    }
}
