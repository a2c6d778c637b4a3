/*
 * Runs the full-screen ad waterfall with no real ad networks behind it and records the listener's
 * events until a failure arrives. The network list comes from the configured units, narrowed by
 * any "fullScreen" shares in the stored online config. The last test checks that a MAX ad
 * destroyed before its scheduled retry stays unavailable.
 */
package oms.mmc.gmad.ad.view.fullscreen

import android.app.Activity
import app.promo.OnlineParams
import oms.mmc.gmad.ad.view.base.BaseAdInfo
import oms.mmc.gmad.ad.view.base.BaseAdView
import oms.mmc.util.PrefsUtil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A full-screen ad asks each configured network in turn and reports the failure once all of them found no ad. */
@RunWith(RobolectricTestRunner::class)
class FullScreenAdViewTest {

    @Test
    fun waterfallEndsInOneFailureAfterEveryNetwork() {
        OnlineParams.getInstance().setAppId("2094") // as the application does at start
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = mutableListOf<String>()
        val view = FullScreenAdView(activity)
        // Only the google and max units are given; the two nulls leave the other networks out, so
        // the waterfall has two steps.
        view.setUpSettings("google-unit", null, null, "max-unit")
        view.addOnAdViewListener(object : BaseAdView.AdViewListener() {
            override fun onStartRequest() { events += "start" }
            override fun onAdFailed(currentRequestIndex: Int) { events += "failed after $currentRequestIndex" }
            override fun onLoadSuccess() { events += "loaded" }
        })
        view.start()
        // Polls for up to 5 s, idling the main looper each round so the networks' callbacks run,
        // until a failure event is seen.
        val deadline = System.currentTimeMillis() + 5_000
        while (events.none { it.startsWith("failed") } && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            ShadowLooper.idleMainLooper()
        }
        // Exactly one start and one failure, with no load. The failure is reported once, after
        // index 2, when both networks came up empty.
        assertEquals(listOf("start", "failed after 2"), events)
    }

    @Test
    fun aNetworkSwitchedOffWithAZeroShareIsLeftOut() {
        OnlineParams.getInstance().setAppId("2094")
        // Stores an online config where google's share is 0 and max's is 100, so google is dropped
        // from the order.
        PrefsUtil.putString("onlineData", JSONObject().put("V133_defaultConfigJson",
            """{"fullScreen":[{"type":"google","percent":0},{"type":"max","percent":100}]}""").toString())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = mutableListOf<String>()
        val view = FullScreenAdView(activity)
        view.setUpSettings("google-unit", null, null, "max-unit")
        view.addOnAdViewListener(object : BaseAdView.AdViewListener() {
            override fun onStartRequest() { events += "start" }
            override fun onAdFailed(currentRequestIndex: Int) { events += "failed after $currentRequestIndex" }
        })
        view.start()
        val deadline = System.currentTimeMillis() + 5_000
        while (events.none { it.startsWith("failed") } && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            ShadowLooper.idleMainLooper()
        }
        // With google left out, only max is asked, so the single failure comes after 1.
        assertEquals(listOf("start", "failed after 1"), events)
    }

    @Test
    fun aMaxAdShownAndDestroyedBeforeItsRetryIsDueStaysQuiet() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val ad = MaxFullScreenAd(activity, "max-unit")
        ad.requestAd()
        ShadowLooper.idleMainLooper() // no fill: a new load is set for 2 s on
        // showAd is called with no ad loaded, and the view is then destroyed while the retry is
        // still pending.
        ad.showAd()
        ad.onDestroy()
        // Advances the main looper past the 2 s retry. After onDestroy the ad must still report
        // itself unavailable.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertTrue(ad.isUnavailable())
    }
}
