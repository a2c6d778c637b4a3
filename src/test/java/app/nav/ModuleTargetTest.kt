package app.nav

import android.app.Activity
import com.velviria.almanac.base.pay.GmPayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A content block's module target opens its module's screen through ModuleRouter. */
@RunWith(RobolectricTestRunner::class)
class ModuleTargetTest {

    @Test
    fun aModuleTargetOpensItsScreen() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        AdClickHandler().handle(from, "model", """{"modulename":"vip_pay"}""")
        assertEquals(GmPayActivity::class.java.name, shadowOf(from).nextStartedActivity.component?.className)

        // a module that the app does not know opens nothing
        AdClickHandler().handle(from, "model", """{"modulename":"no_such_module"}""")
        assertNull(shadowOf(from).nextStartedActivity)
    }
}
