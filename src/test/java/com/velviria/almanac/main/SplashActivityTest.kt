/*
 * Checks the launch route over two runs inside one test. The first run must reach the notification
 * guide, keep the switch choice made there, and go home with the "ads" extra set to true. The
 * second run, with the guide already marked shown, must go straight home with that extra false.
 * Both runs use startFromSplash and open. What the first run stores, the guide flag and the notice
 * switches, is what steers the second.
 */
package com.velviria.almanac.main

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import java.time.Duration

/** The start: a first run goes splash -> notification guide (its switches kept) -> home with its bottom bar; a second run
 * goes splash -> home. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    /** Launches the splash, runs the main looper past its waits and answers the screen it starts. */
    private fun startFromSplash(): Intent {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Each pass moves the main looper's clock on by 500 ms, so the splash's delays pass
        // without waiting that long in real time. It then checks for a started screen. After 20
        // seconds of wall time the loop gives up and the !! below throws.
        val deadline = System.currentTimeMillis() + 20_000
        var next: Intent? = null
        while (next == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(10)
            next = shadowOf(splash).nextStartedActivity
        }
        return next!!
    }

    private fun <T : Activity> open(intent: Intent, type: Class<T>): T {
        // The intent's target is checked against the expected class before the activity is built.
        // A wrong route then fails here with both class names, not later as a view lookup error.
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun firstRunShowsTheGuideThenTheHomeAndLaterRunsGoStraightHome() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        // The guide must not be marked shown yet. Otherwise the splash would go home and the first
        // open below would fail its class check.
        assertFalse(NotifyGuideActivity.isGuideShowed())

        val guide = open(startFromSplash(), NotifyGuideActivity::class.java)
        guide.findViewById<View>(R.id.scHuangli).performClick() // the almanac notice switched off there stays off
        guide.findViewById<View>(R.id.btnConfirm).performClick()
        assertTrue(NotifyGuideActivity.isGuideShowed())
        // The switch clicked off is notice type 0. Type 1 was left untouched and must still be
        // allowed.
        assertFalse(com.velviria.almanac.util.AlmanacNotifier.isNotifyAllowed(0))
        assertTrue(com.velviria.almanac.util.AlmanacNotifier.isNotifyAllowed(1))
        assertTrue(guide.isFinishing)
        val toHome = shadowOf(guide).nextStartedActivity
        assertTrue(toHome.getBooleanExtra("ads", false))
        val home = open(toHome, HomeActivity::class.java)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.bottomTab).visibility)

        val second = startFromSplash()
        // The default is true, so a missing extra also fails. The second run must carry "ads" as
        // explicitly false.
        assertFalse(second.getBooleanExtra("ads", true))
        val again = open(second, HomeActivity::class.java)
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.bottomTab).visibility)
    }
}
