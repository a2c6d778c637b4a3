package com.velviria.almanac.qifu

import android.app.Activity
import app.nav.AdClickHandler
import com.velviria.almanac.qifu.activity.BuddhaActivity
import com.velviria.cangbaoge.activity.CbgChoiceActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The prayer module's route service (qifu.service.QiFuRouteService, through its route table) opens the module targets' screens. */
@RunWith(RobolectricTestRunner::class)
class PrayerRouteTest {

    @Test
    fun theTreasureAndPrayerTableTargetsOpenTheirScreens() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        AdClickHandler().handle(from, "model", """{"modulename":"cangbaoge","data":"3"}""")
        val shop = shadowOf(from).nextStartedActivity
        assertEquals(CbgChoiceActivity::class.java.name, shop.component?.className)
        assertEquals(3, shop.getIntExtra("ext_data_8", 0))

        // a god's id opens the prayer hall on that god's offering; without one, the hall as it is
        AdClickHandler().handle(from, "model", """{"modulename":"qifutai","data":"12"}""")
        val hall = shadowOf(from).nextStartedActivity
        assertEquals(BuddhaActivity::class.java.name, hall.component?.className)
        assertEquals("2###12", hall.getStringExtra("extra_key_qft_data"))
        AdClickHandler().handle(from, "model", """{"modulename":"qifutai"}""")
        assertEquals("", shadowOf(from).nextStartedActivity.getStringExtra("extra_key_qft_data"))
    }
}
