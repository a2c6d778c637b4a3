/*
 * Opens the god of wealth page through ModuleRouter under the name yingcaishen, and the wealth
 * seat page DaPaiActivity with TYPE 1. Each test then checks that a bitmap was decoded into the
 * page's right door ImageView. Native graphics mode gives Robolectric real image decoding, which
 * the non-null bitmap depends on.
 */
package com.velviria.almanac.torranix

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import app.nav.ModuleRouter
import com.velviria.almanac.torranix.activity.CaiShenActivity
import com.velviria.almanac.torranix.activity.DaPaiActivity
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Under Android's own graphics, as on a device, the god of wealth and the wealth seat pages open with the door picture decoded from its placeholder. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DoorPictureTest {
    /**
     * Returns null when the drawable is missing or is not a BitmapDrawable, so assertNotNull fails
     * in either case.
     */
    private fun door(page: Activity) = (page.findViewById<ImageView>(R.id.ivRightDoor).drawable as? BitmapDrawable)?.bitmap

    @Test
    fun theGodOfWealthPageShowsTheDoor() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The page is built from the intent the router started, so it gets the same extras the
        // router gives it.
        ModuleRouter.openModuleByName(from, "yingcaishen", null, false) {}
        val page = Robolectric.buildActivity(CaiShenActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        assertNotNull(door(page))
    }

    @Test
    fun theWealthSeatPageShowsTheDoor() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        val page = Robolectric.buildActivity(DaPaiActivity::class.java, Intent(from, DaPaiActivity::class.java).putExtra("TYPE", 1)).setup().get()
        assertNotNull(door(page))
    }
}
