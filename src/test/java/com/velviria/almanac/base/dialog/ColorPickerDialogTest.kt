/*
 * Shows a ColorPickerDialog with showNow three times in one activity, once for each listener, taps
 * the swatch at index 4 of its grid, and checks that the dialog is gone. The three listeners
 * override different method names across two interfaces. The recorded strings show that each pick
 * delivers the same colour and index to whichever method was overridden.
 */
package com.velviria.almanac.base.dialog

import android.graphics.Color
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.velviria.almanac.base.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** A swatch tapped in the picker reaches the widget screen under whichever callback name it overrides, then the picker closes. */
@RunWith(RobolectricTestRunner::class)
class ColorPickerDialogTest {

    @Test
    fun aPickReachesTheCallbackUnderEachName() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val picked = mutableListOf<String>()
        val listeners = listOf(
            object : ColorPickerDialog.ColorPickListener {
                override fun onColorPicked(color: Int, position: Int) { picked += "picked $color $position" }
            },
            object : ColorPickerDialog.ColorPickListener {
                override fun onColorSelected(color: Int, colorType: Int) { picked += "selected $color $colorType" }
            },
            object : ColorPickerDialog.OnColorPickListener {
                override fun onColorPick(color: Int, position: Int) { picked += "pick $color $position" }
            },
        )
        for (listener in listeners) {
            // A new dialog for each listener, since every pick dismisses its dialog; the tag is
            // free again once the previous one is removed.
            val dialog = ColorPickerDialog.newInstance(Color.WHITE)
            dialog.setColorPickListener(listener)
            // showNow commits at once, so requireView works on the next line.
            dialog.showNow(activity.supportFragmentManager, "colorPicker")
            val grid = dialog.requireView().findViewById<ViewGroup>(R.id.vColorGrid)
            grid.getChildAt(4).performClick()
            // Idling the main looper lets the dismissal finish, so the tag no longer finds a
            // fragment.
            ShadowLooper.idleMainLooper()
            assertNull(activity.supportFragmentManager.findFragmentByTag("colorPicker"))
        }
        val red = Color.parseColor("#E53935")
        // One entry for each listener, in listener order, and the index passed is 4 under every
        // name; a doubled or missing call would change the list.
        assertEquals(listOf("picked $red 4", "selected $red 4", "pick $red 4"), picked)
    }
}
