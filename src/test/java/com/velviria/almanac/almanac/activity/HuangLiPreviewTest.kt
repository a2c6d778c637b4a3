package com.velviria.almanac.almanac.activity

import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.util3.KvStore
import com.velviria.almanac.almanac.AlmanacMode
import com.velviria.almanac.almanac.R
import com.velviria.almanac.base.event.UseHuangLiModeEvent
import de.greenrobot.event.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The almanac style preview: a VIP style stays masked for others; a free style is put to use from it. */
@RunWith(RobolectricTestRunner::class)
class HuangLiPreviewTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    private fun preview(type: Int): HuangLiPreviewActivity {
        KvStore.initMmkv(app)
        // the account's services as the pay manager loads them at start: none bought
        account.VipManager.applyRecords(null)
        HuangLiPreviewActivity.start(app, type)
        val activity = Robolectric.buildActivity(HuangLiPreviewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun aVipStyleIsMaskedAndCannotBeUsed() {
        val big = preview(4)
        assertEquals(View.VISIBLE, big.findViewById<View>(R.id.v_mask).visibility)
        assertEquals(View.GONE, big.findViewById<View>(R.id.tv_use).visibility)
    }

    @Test
    fun aFreeStyleIsPutToUse() {
        val picked = mutableListOf<AlmanacMode>()
        val subscriber = object { fun onEventMainThread(event: UseHuangLiModeEvent) { picked.add(event.mode) } }
        EventBus.getDefault().register(subscriber)
        try {
            val classic = preview(1)
            assertEquals(View.GONE, classic.findViewById<View>(R.id.v_mask).visibility)
            Thread.sleep(310) // a click within 300 ms of the last one is ignored (OnMultiClickListener)
            classic.findViewById<View>(R.id.tv_use).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf<AlmanacMode>(AlmanacMode.ClassicMode), picked)
            assertTrue(classic.isFinishing)
        } finally {
            EventBus.getDefault().unregister(subscriber)
        }
    }
}
