/*
 * Builds up to 100 yearly entries on an IO thread and passes the list to the view on the UI
 * thread. Each pass reads almanac data for the calendar's current year, pinned to May. It records
 * the count, the year, the cyclical-year text and the zodiac animal, then moves the calendar back
 * a year.
 */
package com.velviria.almanac.almanac.presenter

import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.bean.BaisuiBean
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.util.res.HuangLiTextHelper

import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperPresenter

import v4.BaisuiView

import java.util.Calendar

class BaisuiPresenter : BaseSuperPresenter<BaisuiView?>() {

    fun requestBaisui(calendar: Calendar) {
        doUILaunch({
            val bean = doIOAsyncAndAwait {
                getBaisui(calendar = calendar)
            }
            mView?.requestBaisuiSuccess(bean)
        })
    }

    private suspend fun getBaisui(calendar: Calendar): List<BaisuiBean> {
        // Entry num 1 is the calendar's own year. Starting in 2024, num 100 lands on 1925.
        val listAge = arrayListOf<BaisuiBean>()
        (1..100).forEach { num ->
            //统一月份
            calendar.set(Calendar.MONTH, Calendar.MAY)
            //阳历日历
            val mAlmanacData = AlmanacHelper.getCachedAlmanacData(mActivity, calendar)
            // Without an activity, nothing is added and the calendar is not moved back.
            if (mActivity != null) {
                val year: Int = mAlmanacData.solar.get(1)
                val naYinStr = mAlmanacData!!.cyclicalYearStr
                val cYearStr = HuangLiTextHelper.replaceHashWithSpace(naYinStr)
                val arrays = mActivity!!.resources.getStringArray(R.array.oms_mmc_animals)
                listAge.add(BaisuiBean(num, year, cYearStr, arrays[mAlmanacData.lunar.animal]))

                // This changes the caller's Calendar object, which ends up as much as 100 years
                // earlier.
                calendar.add(Calendar.YEAR, -1)
            }
        }

        return listAge

    }

}
