/*
 * Shows RateDialog in a FragmentActivity and taps the hearts in its rate view, checking which of
 * its two buttons is shown for a low or a high rating, and what the comment button opens. The
 * hearts are the children of the rate view's first child, so index 2 is three hearts and index 3
 * is four. Tapping three hearts shows btnService and hides btnComment, and four hearts swaps them.
 * With no store app present, the second test expects the comment button to open a market URI for
 * the app's own package.
 */
package com.velviria.almanac.dialog

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testsupport.waitFor

/** The rate dialog offers the store review from four hearts up, and the customer service below that. */
@RunWith(RobolectricTestRunner::class)
class RateDialogTest {

    @Test
    fun fewHeartsLeadToTheServiceManyToTheReview() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = RateDialog.newInstance(RateDialog.TYPE_QIFU, "祈福靈驗嗎？")
        dialog.show(activity.supportFragmentManager, "rate")
        // show commits asynchronously; idling the main looper attaches the dialog, so viewBinding
        // is set.
        ShadowLooper.idleMainLooper()
        val binding = dialog.viewBinding!!
        val hearts = binding.rateView.getChildAt(0) as ViewGroup
        // The text passed to newInstance is shown unchanged in tvTips.
        assertEquals("祈福靈驗嗎？", binding.tvTips.text.toString())

        hearts.getChildAt(2).performClick()
        assertEquals(View.VISIBLE, binding.btnService.visibility)
        assertEquals(View.GONE, binding.btnComment.visibility)

        hearts.getChildAt(3).performClick()
        assertEquals(View.GONE, binding.btnService.visibility)
        assertEquals(View.VISIBLE, binding.btnComment.visibility)
    }

    @Test
    fun aReviewTheStoreCannotGiveOpensTheStorePage() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = RateDialog.newInstance(RateDialog.TYPE_QIFU, "祈福靈驗嗎？")
        dialog.show(activity.supportFragmentManager, "rate")
        ShadowLooper.idleMainLooper()
        // Five hearts are tapped (index 4) before btnComment is pressed.
        val binding = dialog.viewBinding!!
        (binding.rateView.getChildAt(0) as ViewGroup).getChildAt(4).performClick()
        binding.btnComment.performClick()
        // no store app here: the review card can't be had, so the store's page of the app opens
        waitFor(1_000) { shadowOf(activity).peekNextStartedActivity() != null }
        // nextStartedActivity takes the activity that the wait above found.
        val opened = shadowOf(activity).nextStartedActivity
        // The URI is built from the activity's own package name.
        assertEquals("market://details?id=" + activity.packageName, opened.data.toString())
    }
}
