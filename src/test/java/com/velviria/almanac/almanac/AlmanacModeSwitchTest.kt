package com.velviria.almanac.almanac

import app.util3.KvStore
import com.velviria.almanac.main.vm.MainActivityVm
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The almanac tab's style switch: the VIP styles stay closed to a non-member, a free style is taken and kept. */
@RunWith(RobolectricTestRunner::class)
class AlmanacModeSwitchTest {

    @Test
    fun aNonMemberGetsTheFreeStylesOnlyAndTheChosenOneIsKept() {
        // a VIP style kept from a past membership opens as the traditional page
        KvStore.putValue("ALMANAC_MODE", AlmanacMode.BigMode.cacheValue)
        val vm = MainActivityVm()
        assertEquals(AlmanacMode.TraditionalMode, vm.almanacMode.value)

        vm.onAlmanacModePicker(AlmanacMode.DetailedMode)
        assertEquals(AlmanacMode.TraditionalMode, vm.almanacMode.value)

        vm.onAlmanacModePicker(AlmanacMode.ClassicMode)
        assertEquals(AlmanacMode.ClassicMode, vm.almanacMode.value)
        assertEquals(AlmanacMode.ClassicMode, MainActivityVm().almanacMode.value)
    }
}
