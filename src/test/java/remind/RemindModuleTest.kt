package remind

import android.app.Activity
import app.nav.AdClickHandler
import oms.mmc.almanac.gm.remind.ui.RemindHostActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The reminders module is found through its route table: a "remind" target opens its host screen on the asked tab. */
@RunWith(RobolectricTestRunner::class)
class RemindModuleTest {

    @Test
    fun aRemindTargetOpensTheHostOnItsTab() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        AdClickHandler().handle(from, "model", """{"modulename":"remind","data":"2"}""")
        val started = shadowOf(from).nextStartedActivity
        assertEquals(RemindHostActivity::class.java.name, started.component?.className)
        assertEquals(2, started.getIntExtra("INDEX", -1))
    }
}
