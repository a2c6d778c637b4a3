/*
 * Shows a live countdown to the end of a prop's sale period. startCount parses the start and end
 * dates, then writes the remaining time into mCountTimeStr once per second.
 */
package com.velviria.almanac.qifu.viewmodel

import androidx.lifecycle.MutableLiveData
import com.velviria.almanac.base.basemvp.BaseSuperXViewModel
import com.velviria.almanac.qifu.dao.BuddhaPropData
import com.velviria.almanac.qifu.util.DateUtils
import kotlinx.coroutines.delay

class BuddhaPropShopDetailVM : BaseSuperXViewModel() {

    val mCountTimeStr = MutableLiveData("")

    fun startCount(propData: BuddhaPropData?) {
        doUILaunchX({
            val startTime = DateUtils.parseTime(propData?.start_date, "yyyy-MM-dd HH:mm:ss")
            val endTime = DateUtils.parseTime(propData?.end_date, "yyyy-MM-dd HH:mm:ss")
            // Refresh the countdown once per second while the current time is within the sale period
            (0..10000).forEach { _ ->
                val currentTime = System.currentTimeMillis()
                // A start time of 0 counts as having no sale period. The loop runs at most 10001
                // times, so the countdown lasts about 10001 seconds (roughly 2.8 hours). Outside
                // the period the text is blanked and no delay happens.
                if (startTime != 0L && currentTime in startTime..endTime) {
                    mCountTimeStr.value = DateUtils.formatTimeAgo(endTime)
                    delay(1000)
                } else {
                    mCountTimeStr.value = ""
                }
            }
        })
    }
}
