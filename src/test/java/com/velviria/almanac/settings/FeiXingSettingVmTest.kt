/*
 * Builds FeiXingSettingVm over a store where the song switch is false and user u1 has no VIP
 * records. It then checks the rows' switches, which style the picker reports as picked, and the
 * picture for each style.
 */
package com.velviria.almanac.settings

import account.VipManager
import androidx.test.core.app.ApplicationProvider
import app.util3.KvStore
import com.velviria.almanac.base.bean.setting.FeiXingModeData
import com.velviria.almanac.setting.FeiXingMode
import com.velviria.almanac.settings.R
import com.velviria.almanac.settings.vm.FeiXingSettingVm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The flying-star settings: its rows read the stored switches, a VIP style shows only to a VIP, and each style its picture. */
@RunWith(RobolectricTestRunner::class)
class FeiXingSettingVmTest {

    @Test
    fun rowsFollowTheStoredSwitches_vipStyleFallsBackForUnpaidUser() {
        KvStore.initMmkv(ApplicationProvider.getApplicationContext())
        // Loads user u1 with null records, the unpaid user of the test name.
        VipManager.loadRecords("u1", null)
        KvStore.putValue("SETTING_FEI_XING_SONG", false)
        val vm = FeiXingSettingVm()
        // Picks IndependentMode, yet the picker afterwards reports TraditionalMode as picked.
        vm.onFeiXingModePicker(FeiXingModeData(FeiXingMode.IndependentMode, 0, -1))
        vm.updateSwitch()

        val rows = vm.feixingSettingListData.value!!.associate { it.key to it.enabled }
        assertEquals(false, rows["SETTING_FEI_XING_SONG"])
        // ABOUT and SAN_YUAN are not stored by this test, so these values are what the rows show
        // without a stored switch.
        assertEquals(true, rows["SETTING_FEI_XING_ABOUT"])
        assertEquals(false, rows["SETTING_FEI_XING_SAN_YUAN"])
        assertTrue(vm.isFeiXingModePicker(FeiXingModeData(FeiXingMode.TraditionalMode, 0, -1)))
        // each style shows its own picture
        val pictures = vm.modeListData.value!!.associate { it.mode to it.img }
        assertEquals(R.drawable.setting_feixing_mode_traditional, pictures[FeiXingMode.TraditionalMode])
        assertEquals(R.drawable.setting_feixing_mode_normal, pictures[FeiXingMode.NormalMode])
    }
}
