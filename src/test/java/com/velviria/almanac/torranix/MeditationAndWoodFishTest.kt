package com.velviria.almanac.torranix

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.velviria.almanac.torranix.activity.ChanXiuActivity
import com.velviria.almanac.torranix.activity.WoodFishActivity
import com.velviria.almanac.torranix.activity.ZuoChanActivity
import com.velviria.almanac.torranix.dialog.ZuoChanChangeTimeDialog
import com.velviria.almanac.torranix.dialog.ZuoChanFinishDialog
import com.velviria.almanac.torranix.vm.ChanXiuViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import server.StandInServer
import testsupport.signIn
import testsupport.tap
import testsupport.waitFor
import user.UserManager
import java.util.concurrent.TimeUnit

/** Meditation (打坐) and the wooden fish (木鱼) of the blessing hub. */
@RunWith(RobolectricTestRunner::class)
class MeditationAndWoodFishTest {

    /** A session of the chosen five minutes counts down, ends with its dialog, and the task server counts its minutes. */
    @Test
    fun aTimedMeditationIsFinishedAndCounted() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        signIn(RuntimeEnvironment.getApplication(), "13800270001")
        val page = Robolectric.buildActivity(ZuoChanActivity::class.java).setup().get()
        page.findViewById<View>(R.id.vTvStart).tap()
        // Advancing the main looper by one second runs the start tap's posted work, so the time
        // dialog is attached when the fragments are searched; single() fails if none or more than
        // one is open.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val choice = page.supportFragmentManager.fragments.filterIsInstance<ZuoChanChangeTimeDialog>().single()
        // Confirming without changing the choice keeps the dialog's preset, which the clock then
        // shows as five minutes.
        choice.requireView().findViewById<View>(R.id.vTvEnter).tap()
        ShadowLooper.idleMainLooper()
        assertEquals("05 : 00", page.findViewById<TextView>(R.id.vTvTime).text.toString())

        // the five minutes pass: the countdown is left two seconds before its end
        val vm = ViewModelProvider(page)[ChanXiuViewModel::class.java]
        // Reflection reaches the private field, so the test does not have to wait out five real
        // minutes; with two seconds left, the running countdown reaches its end by itself and the
        // finish dialog appears.
        ChanXiuViewModel::class.java.getDeclaredField("mCurrentSeconds").apply { isAccessible = true }.setLong(vm, 2L)
        waitFor { page.supportFragmentManager.fragments.any { it is ZuoChanFinishDialog } }
        val finish = page.supportFragmentManager.fragments.filterIsInstance<ZuoChanFinishDialog>().single()
        ShadowLooper.idleMainLooper()
        assertEquals("今日第1次打坐，本次打坐5分钟", finish.requireView().findViewById<TextView>(R.id.vTvContent).text.toString())

        // A fresh totals page fetches the counts; the minute total is polled because it arrives
        // from the server, and the two day figures are read once it has.
        val totals = Robolectric.buildActivity(ChanXiuActivity::class.java).setup().get()
        waitFor { totals.findViewById<TextView>(R.id.tvMinute).text.toString() == "5" }
        assertEquals("1", totals.findViewById<TextView>(R.id.tvDay).text.toString())
        assertEquals("1", totals.findViewById<TextView>(R.id.tvDays).text.toString())
        // Signing out here leaves the shared user state empty for the tests that follow.
        UserManager.getInstance().clearUser(RuntimeEnvironment.getApplication())
    }

    /** A session the user paused stays paused when the time dialog opened from the settings button is closed. */
    @Test
    fun aPausedSessionStaysPausedWhenTheTimeDialogCloses() {
        val page = Robolectric.buildActivity(ZuoChanActivity::class.java).setup().get()
        page.findViewById<View>(R.id.vTvStart).tap()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        page.supportFragmentManager.fragments.filterIsInstance<ZuoChanChangeTimeDialog>().single().requireView().findViewById<View>(R.id.vTvEnter).tap()
        ShadowLooper.idleMainLooper()
        // The play button puts the running session into pause; mIsStart being false confirms this
        // before the settings dialog is opened.
        page.findViewById<View>(R.id.vIvPlay).tap()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertFalse(page.mIsStart)

        page.findViewById<View>(R.id.vIvSetting).tap()
        ShadowLooper.idleMainLooper()
        // The dialog is closed with its close button rather than its confirm button, which must
        // not restart the countdown.
        page.supportFragmentManager.fragments.filterIsInstance<ZuoChanChangeTimeDialog>().single().requireView().findViewById<View>(R.id.vIvClose).tap()
        ShadowLooper.idleMainLooper()
        assertFalse(page.mIsStart)
    }

    /** Each tap counts for today and in all; the count is kept when the page closes and shown again (a signed-out user's total is the device's). */
    @Test
    fun woodenFishTapsAreCountedAndKept() {
        // Clearing the user first makes the count the device's and starts the test with no one
        // signed in.
        UserManager.getInstance().clearUser(RuntimeEnvironment.getApplication())
        val page = Robolectric.buildActivity(WoodFishActivity::class.java).setup()
        val fish = page.get().findViewById<View>(R.id.woodenFishView)
        repeat(3) {
            // Each click is followed by an idle, so its count update and text refresh have run
            // before the next click.
            fish.performClick()
            ShadowLooper.idleMainLooper()
        }
        assertEquals("今日功德 3", page.get().findViewById<TextView>(R.id.tvTodayNum).text.toString())
        // finish followed by pause, stop and destroy takes the page through its closing callbacks,
        // where a count kept on close would be written.
        page.get().finish()
        page.pause().stop().destroy()

        // A second, separate page instance reads the kept count; idling lets any posted load
        // finish before both labels are checked.
        val again = Robolectric.buildActivity(WoodFishActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals("今日功德 3", again.findViewById<TextView>(R.id.tvTodayNum).text.toString())
        assertEquals("累计功德 3", again.findViewById<TextView>(R.id.tvTotalNum).text.toString())
    }
}
