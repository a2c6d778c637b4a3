/*
 * Covers how SortFestivalDialog keeps the festival notice order read through AlmanacNotifier. One
 * test moves an item in the adapter and expects the stored order to change and the callback to run
 * once the dialog is dismissed. The other recreates the host and expects the dialog to be gone
 * with the stored order unchanged. Each test reads the stored order before acting, so the
 * expectations do not depend on the default order.
 */
package com.velviria.almanac.main.dailog

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.velviria.almanac.main.R
import com.velviria.almanac.main.adapter.SortFestivalAdapter
import com.velviria.almanac.util.AlmanacNotifier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The festival notices' order: a kind dragged to another place is kept when the dialog closes. */
@RunWith(RobolectricTestRunner::class)
class SortFestivalDialogTest {

    @Test
    fun theOrderDraggedIsKept() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var sorted = false
        val dialog = SortFestivalDialog { sorted = true }
        dialog.show(host.supportFragmentManager, "sort")
        // Lets the show transaction commit, so requireView below has a view to return.
        ShadowLooper.idleMainLooper()
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.rvFestival)
        val before = AlmanacNotifier.getFestivalsNotifyTypes()
        (list.adapter as SortFestivalAdapter).onItemMove(0, 2)

        // The order is only checked after dismiss, because that is when it is expected to be
        // stored.
        dialog.dismiss()
        ShadowLooper.idleMainLooper()
        assertTrue(sorted)
        // Moving position 0 to 2 shifts the two items after it up by one. A stored order A, B, C,
        // D becomes B, C, A, D, and everything past the third item stays where it was.
        assertEquals(listOf(before[1], before[2], before[0]) + before.drop(3), AlmanacNotifier.getFestivalsNotifyTypes())
    }

    /** A sort dialog open when the screen is recreated (it turned, or the process came back) is closed, the order untouched. */
    @Test
    fun aDialogOpenWhenTheScreenIsRecreatedIsClosed() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        SortFestivalDialog {}.show(controller.get().supportFragmentManager, "sort")
        ShadowLooper.idleMainLooper()
        val before = AlmanacNotifier.getFestivalsNotifyTypes()

        // recreate destroys and rebuilds the activity, so the check below reads the fragments of
        // the new activity's manager.
        controller.recreate()
        ShadowLooper.idleMainLooper()
        assertTrue(controller.get().supportFragmentManager.fragments.none { it is SortFestivalDialog })
        assertEquals(before, AlmanacNotifier.getFestivalsNotifyTypes())
    }
}
