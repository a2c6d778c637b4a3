package com.velviria.almanac.util

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.waitFor

/** The rating's review card can't be had without the store's service: its store page opens instead. */
@RunWith(RobolectricTestRunner::class)
class ReviewUtilTest {

    @Test
    fun aFailedReviewRequestOpensTheStorePage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var completed = false
        ReviewUtil.requestReview(activity) { completed = true }
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("market://details?id=" + activity.packageName, shadowOf(activity).nextStartedActivity.dataString)
        assertEquals(false, completed)
    }
}
