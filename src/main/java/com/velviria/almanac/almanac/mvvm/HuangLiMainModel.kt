/*
 * Holds the main almanac screen's page state as LiveData for the view to observe. updateTabs fills
 * the tab list with HuangLi first, then BaZi.
 */
package com.velviria.almanac.almanac.mvvm

import androidx.lifecycle.MutableLiveData

import com.velviria.almanac.base.bean.HuangLiTab
import com.velviria.almanac.modelnterface.module.feature_module.type.LuckType
import com.velviria.almanac.mvvm.LoadingViewModel

import oms.mmc.repository.dto.model.AdBlockModel

/**
 * 主模型
 * 向View提供Tab等页面状态
 */
class HuangLiMainModel : LoadingViewModel() {

    val titleLeftIcon = MutableLiveData<AdBlockModel>()

    val tabs = MutableLiveData<List<HuangLiTab>>()

    /**
     * Starts as false, so observers get a value at once. The other fields stay empty until
     * something sets them.
     */
    val isNewsTitleBar = MutableLiveData(false)

    val isNewsClickAction = MutableLiveData<Boolean>()

    val toTodayDaily = MutableLiveData<Boolean>()

    val luckType = MutableLiveData<LuckType>()

    fun updateTabs(model: AdBlockModel?) {
        val huangLiTabs = arrayListOf<HuangLiTab>(HuangLiTab.HuangLi, HuangLiTab.BaZi)
        tabs.value = huangLiTabs
    }

}
