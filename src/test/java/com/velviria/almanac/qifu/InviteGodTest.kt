package com.velviria.almanac.qifu

import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.qifu.dao.God
import com.velviria.almanac.qifu.util.QifuDatabase
import com.velviria.almanac.qifu.viewmodel.GodIntroViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import com.velviria.almanac.base.ext.getString2 as getString
import server.StandInServer

/** Inviting a god: the wish server gives the user god an id, and the god is stored on the local altar (QIFUTAI_DB). */
@RunWith(RobolectricTestRunner::class)
class InviteGodTest {

    /** The database stays open across tests in one sandbox: each test starts on an empty altar. */
    @Before
    fun emptyAltar() {
        QifuDatabase.clearUserGods()
        QifuDatabase.clearUserGongPings()
    }

    @Test
    fun invitedGodIsStoredOnTheAltarOnce() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val god = God().apply { id = 7; name = "Guanyin" }

        assertTrue(invite(god))
        val userGod = QifuDatabase.queryUserGods().single()
        assertEquals(7, userGod.godid)
        assertEquals(10, userGod.hearts)
        assertEquals(userGod.id, QifuDatabase.queryUserGodByGodId(7)!!.id)

        // the server refuses the same god twice: the user is told so, and the altar keeps one
        assertTrue(!invite(god))
        assertEquals(getString(R.string.qifu_xuyuan_tip3), ShadowToast.getTextOfLatestToast())
        assertEquals(1, QifuDatabase.queryUserGods().size)
    }

    private fun invite(god: God): Boolean {
        var invited = false
        ShadowToast.reset()
        GodIntroViewModel().inviteGod(ApplicationProvider.getApplicationContext(), god) { invited = true }
        val deadline = System.currentTimeMillis() + 3_000
        while (!invited && ShadowToast.shownToastCount() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        return invited
    }
}
