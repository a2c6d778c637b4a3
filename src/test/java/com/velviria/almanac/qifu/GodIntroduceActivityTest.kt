/*
 * Opens GodIntroduceActivity for god 12, which is saved locally first and passed under KEY_GOD as
 * the string "12", and checks that the name view shows it. Tapping the add view invites the god
 * through the server. The test then polls for up to three seconds, idling the main looper every 20
 * ms, until the activity finishes. A finishing activity plus a user-god row for god 12 mark
 * success.
 */
package com.velviria.almanac.qifu

import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.qifu.activity.GodIntroduceActivity
import com.velviria.almanac.qifu.dao.God
import com.velviria.almanac.qifu.util.QifuDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import server.StandInServer

/** The god's introduction screen: it shows the god named by the intent, and its add button invites the god to the altar. */
@RunWith(RobolectricTestRunner::class)
class GodIntroduceActivityTest {

    @Test
    fun addingTheShownGodPutsItOnTheAltarAndCloses() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        // Clearing the user gods first means the row read at the end can only come from this tap.
        QifuDatabase.clearUserGods()
        QifuDatabase.saveGods(listOf(God().apply { id = 12; name = "Wenchang"; type = "God of learning"; faction = 1 }))
        val intent = Intent(ApplicationProvider.getApplicationContext(), GodIntroduceActivity::class.java)
            .putExtra(GodIntroduceActivity.KEY_GOD, "12")
        val activity = Robolectric.buildActivity(GodIntroduceActivity::class.java, intent).setup().get()
        assertEquals("Wenchang", activity.findViewById<TextView>(R.id.qifu_intro_name_tv)!!.text)

        activity.findViewById<TextView>(R.id.qifu_intro_add_tv)!!.performClick()
        val deadline = System.currentTimeMillis() + 3_000
        // The loop stops as soon as the activity is finishing. If the deadline passes first, the
        // assertion below fails rather than the test hanging.
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        assertTrue(activity.isFinishing)
        assertEquals(12, QifuDatabase.queryUserGodByGodId(12)!!.godid)
    }
}
