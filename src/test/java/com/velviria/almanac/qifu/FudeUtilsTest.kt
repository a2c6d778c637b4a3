package com.velviria.almanac.qifu

import com.velviria.almanac.base.bean.qifu.UserGod
import com.velviria.almanac.qifu.util.FudeUtils
import com.velviria.almanac.qifu.util.QifuDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A god's merit: what a fulfilled wish earns is added to the stored god. */
@RunWith(RobolectricTestRunner::class)
class FudeUtilsTest {

    @Test
    fun meritIsAddedToAGodThatHasNoneYet() {
        QifuDatabase.saveUserGod(UserGod().apply { id = 61L; godid = 46 })

        FudeUtils.addGodFude(10, 61)

        assertEquals(10L, QifuDatabase.queryUserGodById(61)!!.god_fude)
    }
}
