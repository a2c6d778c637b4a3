package app.nav

import android.app.Activity
import android.ext.buildLaunchSpec
import android.ext.getIntentValue
import com.velviria.almanac.main.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import web.AppExitHelper

/** Screens open through the app's launchers with the parameters given to them. */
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

    /** A page named by its route path opens as its module's route table says, with its day; an unknown path opens nothing; a web address opens. */
    @Test
    fun aRoutedPageOpensWithItsDay() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppExitHelper.openForResult(from, "/navtest/activity/none", 86_400_000L, 598)
        assertNull(shadowOf(from).nextStartedActivity)

        AppExitHelper.openForResult(from, "/navtest/activity/home", 86_400_000L, 598)
        val started = shadowOf(from).nextStartedActivityForResult
        assertEquals(HomeActivity::class.java.name, started.intent.component?.className)
        assertEquals(598, started.requestCode)
        assertEquals(86_400_000L, started.intent.getLongExtra("ext_data", 0))

        AppExitHelper.openUrl(from, "https://www.example/vip.html")
        assertEquals("https://www.example/vip.html", shadowOf(from).nextStartedActivity.dataString)
    }
}
