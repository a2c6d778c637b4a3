/*
 * Backs the calendar settings screen. It exposes LiveData for an ad-page title icon and three
 * switch lists, and drives the two picker popups for home page and week start. Picks go straight
 * to AlmanacPrefs. The week-start choice is stored as a code (1, 2 or 7), and getWeekHeadPosition
 * and the popup callback convert between that code and a row in the array. The lists are only
 * filled when updateSwitch is called, and loadPageData fills the icon asynchronously.
 */
package com.velviria.almanac.settings.vm

import android.app.Application
import android.content.Context
import android.view.View

import androidx.lifecycle.MutableLiveData

import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.broadcast.BroadcastManager
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.settings.R
import com.velviria.almanac.util.res.AlmanacPrefs
import com.velviria.almanac.util.res.ResourceHelper
import com.velviria.almanac.utils.Utils

import oms.mmc.repository.dto.model.AdBlockModel

import setting.SettingItems.SettingItem

import service.ServiceLocator

import wa.SettingPopup

/**
 * Holds no state of its own beyond the LiveData fields and the two string arrays, which are read
 * once when the view model is built, so preferences are re-read on every call.
 */
class CalendarSettingVm : LoadingViewModel() {

    /**
     * 标题右侧icon
     */
    val titleRightIcon = MutableLiveData<AdBlockModel>()

    //农历设置列表
    val calendarSettingListData = MutableLiveData<MutableList<SettingItem>>()

    //wnl节日设置列表
    val wnlFestivalSettingListData = MutableLiveData<MutableList<SettingItem>>()

    //黄历节日设置列表
    val festivalSettingListData = MutableLiveData<MutableList<SettingItem>>()

    //一周第一天的资源数组
    private val weekFirstArray =
        ResourceHelper.getStringArray(R.array.almanac_firstday_items)

    //默认页资源选择数组
    private val defaultPageArray =
        ResourceHelper.getStringArray(R.array.almanac_default_items)

    /**
     * Reads the stored week-start code, turns it into a row of weekFirstArray and returns that
     * label, e.g. a stored 7 gives position 2 and so the third label.
     */
    fun getCacheWeekHead(context: Context): String =
        getWeekHeadPosition(AlmanacPrefs.getWeekHead(context)).let {
            weekFirstArray[it]
        }

    /**
     * 根据缓存的数据获取索引
     *
     * @param weekHead 缓存数据
     */
    fun getWeekHeadPosition(weekHead: Int): Int {
        // Maps the stored codes 1, 2 and 7 to rows 0, 1 and 2; any other code falls through to
        // weekHead - 1, so for example 3 also lands on row 2.
        return when (weekHead) {
            1 -> 0
            2 -> 1
            7 -> 2
            else -> weekHead - 1
        }
    }

    /**
     * 加载接口数据
     */
    fun loadPageData() {
        // The callback may get null, which is ignored, leaving titleRightIcon unchanged.
        ApiClient.loadAdPage("786") {
            it ?: return@loadAdPage
            // Every block is scanned; if several carry the title_right_icon flag, the last one
            // wins.
            it.data.forEach { block ->
                when (block.flag) {
                    "title_right_icon" -> {
                        titleRightIcon.value = block
                    }
                }
            }
        }
    }

    /**
     * 显示默认设置
     */
    fun showDefaultPopWindow(view: View, onPicker: (String) -> Unit) {
        // The stored home mode is used directly as the row to preselect, since the callback below
        // saves the picked row itself as the mode.
        val cacheDefaultIndex = AlmanacPrefs.getHomeMode(view.context)
        SettingPopup(view.context, defaultPageArray) { _, pos ->
            AlmanacPrefs.setHomeMode(Utils.getApp(), pos)
            onPicker(defaultPageArray[pos])
        }.show(view, cacheDefaultIndex)
    }

    /**
     * 显示一周起始日设置
     */
    fun showWeekStarPopWindow(view: View, onPicker: (String) -> Unit) {
        // Captured once when the popup opens; the callback compares against this value, not
        // against a fresh read.
        val cacheWeekHead = getWeekHeadPosition(AlmanacPrefs.getWeekHead(view.context))
        SettingPopup(view.context, weekFirstArray) { _, pos ->
            if (pos != cacheWeekHead) {
                // Cached almanac data and the week broadcast are only triggered when the row
                // differs from the one shown on open; re-picking the same row just re-saves the
                // code.
                AlmanacHelper.clearCaches(view.context)
                BroadcastManager.sendAction("com.velviria.almanac.action.CalendarSetting.WEEK")
            }
            // Inverse of getWeekHeadPosition: row 0 saves 1, row 1 saves 2, row 2 saves 7, and any
            // other row saves 1.
            val index = when (pos) {
                0 -> 1
                1 -> 2
                2 -> 7
                else -> 1
            }
            // The code is written after the broadcast is sent, and it is written even when the row
            // did not change.
            AlmanacPrefs.setWeekHead(view.context, index)
            onPicker(weekFirstArray[pos])
        }.show(view, cacheWeekHead)
    }

    /**
     * 更新所有开关数据
     */
    fun updateSwitch() {

        //农历设置的数据更新
        ServiceLocator.getInstance()?.getAlmanacConfig()?.let { config ->
            val list = mutableListOf<SettingItem>()
            // This whole list is only built when a ServiceLocator instance and its config exist;
            // otherwise calendarSettingListData keeps its previous value. Each item pairs a label,
            // a flag, a string key and the current switch state, in fixed display order.
            list.add(
                SettingItem("时辰吉凶", false, "SETTING_CALENDAR_HOUR", config.isHourEnabled)
            )
            list.add(
                SettingItem(
                    "彭祖百忌", false, "SETTING_CALENDAR_PENG_ZU_BAI_JI", config.isPengZuBaiJiEnabled
                )
            )
            list.add(
                SettingItem("胎神", false, "SETTING_CALENDAR_TAI_SHEN", config.isTaiShenEnabled)
            )
            list.add(
                SettingItem("星耀神煞", true, "SETTING_CALENDAR_XINGYAO", config.isXingYaoEnabled)
            )
            list.add(
                SettingItem(
                    "金符经", true, "SETTING_CALENDAR_JIN_FU_JING", config.isJinFuJingEnabled
                )
            )
            list.add(
                SettingItem(
                    "飞星方位", true, "SETTING_CALENDAR_FEI_XING", config.isFeiXingEnabled
                )
            )
            list.add(
                SettingItem(
                    "日禄", true, "SETTING_CALENDAR_RI_LU", config.isRiLuEnabled
                )
            )
            list.add(
                SettingItem(
                    "吉神方位", true, "SETTING_CALENDAR_DIRECTION", config.isDirectionEnabled
                )
            )
            calendarSettingListData.value = list
        }

        // 节假日设置
        val app: Application = Utils.getApp()
        // A new list is built and posted on every call, so observers get a fresh instance rather
        // than a mutated one.
        val list = mutableListOf<SettingItem>()
        val huangliInternation = AlmanacPrefs.isHuangliInternationEnabled(app)
        val huangliNative = AlmanacPrefs.isHuangliNativeEnabled(app)
        val huangliTraditional = AlmanacPrefs.isHuangliTraditionalEnabled(app)
        val huangliFo = AlmanacPrefs.isHuangliFoEnabled(app)
        val huangliDao = AlmanacPrefs.isHuangliDaoEnabled(app)
        list.add(
            SettingItem(
                ResourceHelper.getString(R.string.almanac_setting_international_holiday), false, "huangli_setting_internation", huangliInternation
            )
        )
        list.add(
            SettingItem(
                ResourceHelper.getString(R.string.almanac_setting_native_holiday), false, "huangli_setting_native", huangliNative
            )
        )
        list.add(
            SettingItem(
                ResourceHelper.getString(R.string.almanac_setting_traditional_holiday), false,
                "huangli_setting_traditional", huangliTraditional
            )
        )
        list.add(
            SettingItem(ResourceHelper.getString(R.string.almanac_setting_fo_day), false, "huangli_setting_fo", huangliFo)
        )
        list.add(
            SettingItem(ResourceHelper.getString(R.string.almanac_setting_dao_day), false, "huangli_setting_dao", huangliDao)
        )
        this.festivalSettingListData.value = list

        // 万年历节日设置
        val wnlList = mutableListOf<SettingItem>()
        // Same five festival categories as the list above, but read from separate wnl preferences
        // and tagged with wnl_ keys, so the two lists toggle independently.
        val wnlInternation = AlmanacPrefs.isWnlInternationEnabled(app)
        val wnlNative = AlmanacPrefs.isWnlNativeEnabled(app)
        val wnlTraditional = AlmanacPrefs.isWnlTraditionalEnabled(app)
        val wnlFo = AlmanacPrefs.isWnlFoEnabled(app)
        val wnlDao = AlmanacPrefs.isWnlDaoEnabled(app)
        wnlList.add(
            SettingItem(
                ResourceHelper.getString(R.string.almanac_setting_international_holiday), false, "wnl_setting_internation", wnlInternation
            )
        )
        wnlList.add(
            SettingItem(
                ResourceHelper.getString(R.string.almanac_setting_native_holiday), false, "wnl_setting_native", wnlNative
            )
        )
        wnlList.add(
            SettingItem(
                ResourceHelper.getString(R.string.almanac_setting_traditional_holiday), false,
                "wnl_setting_traditional", wnlTraditional
            )
        )
        wnlList.add(
            SettingItem(ResourceHelper.getString(R.string.almanac_setting_fo_day), false, "wnl_setting_fo", wnlFo)
        )
        wnlList.add(
            SettingItem(ResourceHelper.getString(R.string.almanac_setting_dao_day), false, "wnl_setting_dao", wnlDao)
        )
        // The festival lists are posted unconditionally, unlike the calendar list, which depends
        // on the config being present.
        wnlFestivalSettingListData.value = wnlList
    }
}
