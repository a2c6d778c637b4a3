/*
 * Exercises LoadingDialogs' own methods through an anonymous implementation that supplies only the
 * dialog field and a context. Showing with a job, a flag and a tip fills loadingDialog and shows
 * the tip. Cancelling that dialog must cancel the job. Showing again with no arguments hides the
 * tip on the same dialog, and dismissing hides the dialog.
 */
package com.velviria.almanac.mvp.base

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.dialog.LoadingDialog
import com.velviria.almanac.base.R
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The loading overlay shows its tip, and cancelling it cancels the work it was shown for. */
@RunWith(RobolectricTestRunner::class)
class LoadingDialogsTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val screen = object : LoadingDialogs {
        override var loadingDialog: LoadingDialog? = null
        override fun getIContext(): Context = activity
    }

    @Test
    fun cancellingTheOverlayCancelsItsJob() {
        val job = Job()
        screen.showLoadingDialog(job, true, "加載中")
        val dialog = screen.loadingDialog!!
        val tip = dialog.findViewById<TextView>(R.id.tv_tip)
        assertTrue(dialog.isShowing)
        assertEquals(View.VISIBLE, tip.visibility)
        assertEquals("加載中", tip.text.toString())

        dialog.cancel()
        // Dialog.cancel posts its cancel message to the main looper. The looper is drained so the
        // cancel callback, and with it the job's cancellation, runs before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(job.isCancelled)

        screen.showLoadingDialog()
        // tip belongs to the first dialog, so this passes only if the second show reuses that
        // dialog instead of making a new one.
        assertEquals(View.GONE, tip.visibility)
        screen.dismissLoadingDialog()
        assertFalse(dialog.isShowing)
    }
}
