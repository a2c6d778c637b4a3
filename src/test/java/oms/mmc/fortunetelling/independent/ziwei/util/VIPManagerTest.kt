package oms.mmc.fortunetelling.independent.ziwei.util

import androidx.fragment.app.FragmentActivity
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import server.StandInServer
import testsupport.signIn
import testsupport.waitFor

/** After a VIP purchase the Ziwei VIP manager polls the account of the signed-in user's phone until it shows the membership. */
@RunWith(RobolectricTestRunner::class)
class VIPManagerTest {

    @Test
    fun thePollAsksTheAccountOfTheUsersPhoneAndGivesUpWhenNoMembershipShows() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        signIn(activity, "13900137001")
        val manager = VIPManager.genVipManager(activity, false)
        val results = mutableListOf<String>()
        manager.dealVip(manager.genConfig(activity).apply { resultCallback = { results += it } })
        // the account answers each time (no failure); not a member, it is asked again a second later, three times, then the toast
        waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.fslp_vip_get_user_info_error) }
        assertEquals(emptyList<String>(), results)
    }
}
