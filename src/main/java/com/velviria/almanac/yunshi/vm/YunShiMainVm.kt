/*
 * Holds today's fortune data and the data for a selected date, and routes each fetched result to
 * one or both LiveData depending on which day it belongs to.
 */
package com.velviria.almanac.yunshi.vm

import androidx.lifecycle.MutableLiveData
import app.almanac.display.DateUtils
import com.velviria.almanac.base.bean.YunshiToday
import com.velviria.almanac.mvvm.LoadingViewModel
import java.util.Calendar

class YunShiMainVm : LoadingViewModel() {
    //今天的运势数据
    val todayData = MutableLiveData<YunshiToday>()

    //选择日期的运势数据
    val selectData = MutableLiveData<YunshiToday>()

    //选择的日期 用来判断是否更新数据
    private var currentCalendar: Calendar = Calendar.getInstance()

    /**
     * One result can update both: a result for today while today is also selected posts to
     * todayData and selectData. selectData is posted even when today is null, but todayData is
     * not.
     */
    fun postDataChange(targetCalendar: Calendar, today: YunshiToday?) {
        if (DateUtils.daysBetween(Calendar.getInstance(), targetCalendar) == 0) {
            if (null != today) {
                todayData.postValue(today)
            }
        }
        if (DateUtils.daysBetween(currentCalendar, targetCalendar) == 0) {
            selectData.postValue(today)
        }
    }

    fun setSelectCalendar(calendar: Calendar) {
        currentCalendar = calendar
    }

}
