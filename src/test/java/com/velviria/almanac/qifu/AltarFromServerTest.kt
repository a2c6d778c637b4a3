/*
 * Checks that the server's list of the user's gods rebuilds the local altar. First a god is
 * invited and given an offering through the server. Then the local user-god table is wiped, and
 * QifuHelper.getUserGodList must restore the same user-god id together with its offering id. Each
 * server call answers through a callback, so every step sets a flag there, and waitFor holds on
 * that flag before the next step reads the database.
 */
package com.velviria.almanac.qifu

import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.qifu.dao.BuddhaPropData
import com.velviria.almanac.qifu.dao.God
import com.velviria.almanac.qifu.dao.UserGongPing
import com.velviria.almanac.qifu.util.QifuDatabase
import com.velviria.almanac.qifu.util.QifuHelper
import com.velviria.almanac.qifu.viewmodel.GodIntroViewModel
import mmc.fortunetelling.pray.qifutai.util.BuddhaDataManage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StandInServer
import testsupport.waitFor

/** The altar as the prayer server keeps it: its list of the user's gods, with what was offered, replaces the local altar. */
@RunWith(RobolectricTestRunner::class)
class AltarFromServerTest {

    @Test
    fun serverListRestoresTheGodsAndTheirOfferings() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        QifuDatabase.clearUserGods()
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        var done = false
        GodIntroViewModel().inviteGod(context, God().apply { id = 31; name = "Mazu" }) { done = true }
        waitFor { done }
        val invited = QifuDatabase.queryUserGodByGodId(31)!!
        // Records one of offering 21 as owned locally. The offer on the next lines uses the same
        // id 21, and the restored god's xiangId is later expected to be 21.
        QifuDatabase.saveUserGongPing(UserGongPing().apply { offerid = 21; nums = 1 })
        done = false
        BuddhaDataManage.offerBuddhaProp(context, BuddhaPropData(id = 21, type = "3", name = "sandalwood"), invited) { _, _, _, _, _, _ -> done = true }
        waitFor { done }

        // Only the local table is wiped, so the server still holds god 31 and its offering.
        // Whatever queryUserGodByGodId(31) finds afterwards therefore came from the server's list.
        QifuDatabase.clearUserGods()
        var listed: List<Any>? = null
        QifuHelper.getUserGodList(context) { gods, _ -> listed = gods }
        waitFor { listed != null }

        val restored = QifuDatabase.queryUserGodByGodId(31)!!
        assertEquals(invited.id, restored.id)
        assertEquals(21, restored.xiangId)
        // The number of gods the server listed must equal the number of local rows afterwards.
        assertTrue(listed!!.size == QifuDatabase.queryUserGods().size)
    }
}
