package com.velviria.almanac.widget

import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.util3.KvStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The wooden fish on the 2x2 placeholder: each tap knocks once, and the count starts again each day. */
@RunWith(RobolectricTestRunner::class)
class WoodFishWidgetTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun knock() = AlcWidgetHolder2x2().onReceive(
        context, Intent("oms.mmc.app.almanac.wood_fish_click").putExtra("WIDGET_ID", 31)
    )

    @Test
    fun tapsCountTodaysKnocksAndANewDayStartsAgain() {
        // knocks of an earlier day are not today's
        KvStore.putValue("wood_fish_time", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L)
        KvStore.putValue("wood_fish_count", 5)
        knock()
        assertEquals(1, KvStore.getInt("wood_fish_count", 0))
        knock()
        knock()
        assertEquals(3, KvStore.getInt("wood_fish_count", 0))
    }
}
