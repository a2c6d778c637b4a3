/*
 * Checks that Robolectric started the manifest's application as AlcGMApplication and that
 * AlmanacApplication.application holds that same instance. It then reads the version helper's pay
 * callback class and its handler under "alc_key_ad", and expects getBaseBottomLayout with argument
 * 0 to return a BottomAdLayout.
 */
package com.velviria.almanac.base

import ads.AdVersionHandler
import app.pay2.SubVipPayCallback
import com.velviria.almanac.base.view.BottomAdLayout
import oms.mmc.fortunetelling.gmpay.almanac2.AlcGMApplication
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The manifest's application starts: the version handlers and the pay callback are registered, an unpaid user gets the ad bottom layout. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun theApplicationStartsAndRegistersItsHandlers() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is AlcGMApplication)
        assertSame(app, AlmanacApplication.application)
        // The !! fails the test when no version helper is registered for the app.
        val versionHelper = AlmanacApplication.getVersionHelper(app)!!
        assertSame(SubVipPayCallback::class.java, versionHelper.payCallbackClass)
        assertTrue(versionHelper.getHelper(app, "alc_key_ad") is AdVersionHandler)
        assertTrue((app as AlmanacApplication).getBaseBottomLayout(app, 0) is BottomAdLayout)
    }
}
