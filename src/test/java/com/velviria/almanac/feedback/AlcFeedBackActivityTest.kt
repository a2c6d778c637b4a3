/*
 * Checks the feedback page. The page's only EditText under R.id.home is filled and its only Button
 * is tapped. FeedbackManager's last sent message and its enableAudio parameter are then read. A
 * plain TextView on the page must show the message.
 */
package com.velviria.almanac.feedback

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import oms.mmc.example.feedbacklib.core.FeedbackManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.tap

/** The feedback page: a message typed and sent is kept, shown on the page, with the page's parameters (no audio). */
@RunWith(RobolectricTestRunner::class)
class AlcFeedBackActivityTest {
    /**
     * Searches the children recursively, not the receiver itself. Matches in nested groups come
     * after the child that holds them.
     */
    private fun <T : View> ViewGroup.find(type: Class<T>): List<T> =
        (0 until childCount).map { getChildAt(it) }.flatMap { child ->
            (if (type.isInstance(child)) listOf(type.cast(child)!!) else emptyList()) + ((child as? ViewGroup)?.find(type) ?: emptyList())
        }

    @Test
    fun aMessageSentIsKept() {
        val page = Robolectric.buildActivity(AlcFeedBackActivity::class.java).setup().get()
        val root = page.findViewById<ViewGroup>(R.id.home)
        // single() fails if the layout has any other EditText.
        root.find(EditText::class.java).single().setText("日历的节气提醒晚了一天")
        root.find(Button::class.java).single().tap()
        // The message is read right after the tap, so sending must complete synchronously.
        assertEquals("日历的节气提醒晚了一天", FeedbackManager.getSent().last())
        assertEquals("0", FeedbackManager.getParams()["enableAudio"])
        // EditText and Button both extend TextView, so they are excluded; the match must be a
        // displayed copy of the message.
        assertTrue(root.find(TextView::class.java).any { it !is EditText && it !is Button && it.text.contains("节气提醒晚了一天") })
    }
}
