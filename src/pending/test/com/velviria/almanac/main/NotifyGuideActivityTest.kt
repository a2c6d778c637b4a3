package com.velviria.almanac.main

import android.view.View
import app.util3.KvStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The first-run guide: confirming with notifications allowed marks the guide as shown and opens the home with its bottom bar. */
@RunWith(RobolectricTestRunner::class)
class NotifyGuideActivityTest {

    @Test
    fun confirmingTheGuideOpensTheHome() {
        assertFalse(NotifyGuideActivity.isGuideShowed())
        val guide = Robolectric.buildActivity(NotifyGuideActivity::class.java).setup().get()
        guide.findViewById<View>(R.id.btnConfirm).performClick()

        assertTrue(NotifyGuideActivity.isGuideShowed())
        assertTrue(guide.isFinishing)
        val next = shadowOf(guide).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("ads", false))
        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.bottomTab).visibility)
    }
}
