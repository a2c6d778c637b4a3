package com.velviria.almanac.qifu

import com.velviria.almanac.qifu.adapter.BuddhaAdapter
import mmc.fortunetelling.pray.qifutai.viewmodel.BuddhaVM
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Which page of the prayer hall is shown after the altar changes. */
@RunWith(RobolectricTestRunner::class)
class PrayerHallRulesTest {

    private fun hall() = BuddhaVM().apply {
        mBuddhaList.value = listOf(
            BuddhaAdapter.Item(isHasGod = true, godId = 5, userGodId = 105),
            BuddhaAdapter.Item(isHasGod = true, godId = 6, userGodId = 106),
            BuddhaAdapter.Item(isHasGod = true, godId = 7, userGodId = 107),
            BuddhaAdapter.Item() // the page that invites a god
        )
    }

    @Test
    fun invitedGodIsShownAndSelected() {
        val vm = hall()
        vm.showBuddhaIndexForUserGodId(106)
        assertEquals(1, vm.mShowGodIndex.value)
        assertEquals(1, vm.mCurrentBuddhaPosition)
    }

    @Test
    fun positionRulesOverrideTheGodFound() {
        val vm = hall()
        vm.showBuddhaIndexForUserGodId(106, 3) // the last god, before the invite page
        assertEquals(2, vm.mCurrentBuddhaPosition)
        vm.showBuddhaIndexForUserGodId(null, 1) // after a god is sent off: the first
        assertEquals(0, vm.mCurrentBuddhaPosition)
        vm.showBuddhaIndexForUserGodId(null, 2)
        assertEquals(3, vm.mCurrentBuddhaPosition)
        vm.showBuddhaIndexForUserGodId(999) // no such god, no rule: the page stays
        assertEquals(3, vm.mCurrentBuddhaPosition)
    }

    @Test
    fun unknownGodShowsTheInvitePageWithoutMovingTheSelection() {
        val vm = hall()
        vm.showBuddhaIndexForGodId(7)
        assertEquals(2, vm.mShowGodIndex.value)
        vm.showBuddhaIndexForGodId(42)
        assertEquals(3, vm.mShowGodIndex.value)
        assertEquals(0, vm.mCurrentBuddhaPosition)
    }
}
