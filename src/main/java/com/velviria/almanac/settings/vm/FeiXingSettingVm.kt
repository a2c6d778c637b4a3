/*
 * Backs the flying-star settings screen: a choice among three display modes plus a list of feature
 * switches. updateSwitch must run first. It resolves the current mode from KvStore into
 * pickerModeData and publishes both the mode list and the switch list. onFeiXingModePicker then
 * saves a new pick, broadcasts it and updates pickerModeData, which isFeiXingModePicker compares
 * against when rows are bound.
 */
package com.velviria.almanac.settings.vm

import androidx.lifecycle.MutableLiveData

import com.velviria.almanac.base.bean.setting.FeiXingModeData
import com.velviria.almanac.broadcast.BroadcastManager
import com.velviria.almanac.expansion.showAppToastRes
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.setting.FeiXingMode
import com.velviria.almanac.setting.modeOrDefault
import com.velviria.almanac.settings.R

import app.util3.KvStore

import account.VipManager

import setting.SettingItems.SettingItem

import service.ServiceLocator

class FeiXingSettingVm : LoadingViewModel() {

    /**
     * Stays null until updateSwitch or onFeiXingModePicker runs, so before that no row counts as
     * picked.
     */
    private var pickerModeData: FeiXingMode? = null

    val modeListData = MutableLiveData<List<FeiXingModeData>>()
    fun isFeiXingModePicker(data: FeiXingModeData) = pickerModeData == data.mode

    /**
     * Persists the mode's cache value, notifies listeners through BroadcastManager, then updates
     * the in-memory pick and shows a toast. modeListData is not reposted, so the view must rebind
     * to see the new selection.
     */
    fun onFeiXingModePicker(data: FeiXingModeData) {
        KvStore.putValue(key = "FEIXING_MODE", value = data.mode.cacheValue)
        BroadcastManager.sendFeiXingMode(data.mode)
        pickerModeData = data.mode
        showAppToastRes(R.string.setting_mode_change_success)
    }

    //飞星设置的数据
    val feixingSettingListData = MutableLiveData<MutableList<SettingItem>>()

    /**
     * 更新所有开关数据
     */
    fun updateSwitch() {
        //模式信息
        val mode = KvStore.getString("FEIXING_MODE").modeOrDefault()
        // A VIP-only mode is shown as TraditionalMode for non-VIP users; the stored value in
        // KvStore is left as it was.
        pickerModeData = if (mode.isVip && !VipManager.isVip()) {
            FeiXingMode.TraditionalMode
        } else {
            mode
        }
        // Always three entries in this fixed order, each pairing a mode with its drawable and -1.
        modeListData.value = buildList {
            add(
                FeiXingModeData(
                    FeiXingMode.TraditionalMode,
                    R.drawable.setting_feixing_mode_traditional,
                    -1
                )
            )
            add(
                FeiXingModeData(
                    FeiXingMode.NormalMode,
                    R.drawable.setting_feixing_mode_normal,
                    -1
                )
            )
            add(
                FeiXingModeData(
                    FeiXingMode.IndependentMode,
                    R.drawable.setting_feixing_mode_jiugong,
                    -1
                )
            )
        }

        //更多设置
        val settingList = mutableListOf<SettingItem>()
        // Like the calendar list, this list is only published when the ServiceLocator instance and
        // its config are both non-null; otherwise feixingSettingListData keeps its prior value.
        ServiceLocator.getInstance()?.getAlmanacConfig()?.let { config ->
            settingList.add(
                SettingItem("三元九运", true, "SETTING_FEI_XING_SAN_YUAN", config.isSanYuanEnabled)
            )
            settingList.add(
                SettingItem("年紫白表", true, "SETTING_FEI_XING_YEAR", config.isYearTableEnabled)
            )

            settingList.add(
                SettingItem("月紫白表", true, "SETTING_FEI_XING_MONTH", config.isMonthTableEnabled)
            )
            settingList.add(
                SettingItem("日紫白表", true, "SETTING_FEI_XING_DAY", config.isDayTableEnabled)
            )
            settingList.add(
                SettingItem("时紫白表", true, "SETTING_FEI_XING_HOUR", config.isHourTableEnabled)
            )
            settingList.add(
                SettingItem("布局解析", true, "SETTING_FEI_XING_LAYOUT", config.isLayoutEnabled)
            )
            settingList.add(
                SettingItem("入门课程", true, "SETTING_FEI_XING_COURSE", config.isCourseEnabled)
            )
            settingList.add(
                SettingItem("关于九宫", false, "SETTING_FEI_XING_JIU_GONG", config.isJiuGongEnabled)
            )
            settingList.add(
                SettingItem("关于飞星", false, "SETTING_FEI_XING_ABOUT", config.isAboutFeiXingEnabled)
            )
            settingList.add(
                SettingItem("九星歌诀", false, "SETTING_FEI_XING_SONG", config.isSongEnabled)
            )
            feixingSettingListData.value = settingList
        }
    }

}
