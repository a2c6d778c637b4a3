package app.nav

import android.app.Activity
import android.ext.buildLaunchSpec
import android.ext.getIntentValue
import com.velviria.almanac.main.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A screen opened through the app's launcher gets the parameters given to it. */
@RunWith(RobolectricTestRunner::class)
class ActivityLaunchTest {

    @Test
    fun theOpenedScreenReadsItsParameters() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        from.buildLaunchSpec(HomeActivity::class.java).putExtra("keyId", 7).putExtra("keyTitle", "today").start()

        val intent = shadowOf(from).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, intent.component?.className)
        val opened = Robolectric.buildActivity(Activity::class.java, intent).get()
        assertEquals(7, opened.getIntentValue<Int>("keyId", 0))
        assertEquals("today", opened.getIntentValue("keyTitle", ""))
        // a value of another type than asked for, or none, gives the default
        assertEquals(5L, opened.getIntentValue("keyId", 5L))
        assertEquals(-1, opened.getIntentValue<Int>("keyDate", -1))
    }
}
