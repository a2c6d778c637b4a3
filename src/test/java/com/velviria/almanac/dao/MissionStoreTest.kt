package com.velviria.almanac.dao

import com.velviria.almanac.base.bean.MissionBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The store of tasks done: a task is found again by its sign for its user, and saving it again replaces it. */
@RunWith(RobolectricTestRunner::class)
class MissionStoreTest {

    @Test
    fun doneTaskIsFoundForItsUserAndReplacedWhenSavedAgain() {
        val dao = MissionHelper.getInstance().missionDao()
        dao.deleteAll()
        dao.addMission(MissionBean().apply { userId = "u1"; sign = "qifu_daily"; forever = 0; finishTime = 1_700_000_000_000 })

        val found = dao.queryMission("qifu_daily", "u1")!!
        assertEquals(1_700_000_000_000, found.finishTime)
        assertNull(dao.queryMission("qifu_daily", "u2"))

        found.finishTime = 1_700_086_400_000
        dao.addMission(found)
        assertEquals(1, dao.queryCount("u1"))
        assertEquals(1_700_086_400_000, dao.queryMissions("u1").single().finishTime)
    }
}
