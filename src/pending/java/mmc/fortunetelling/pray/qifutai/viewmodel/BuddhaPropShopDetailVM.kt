/*
 * Shows a countdown string for a prop's purchase window through mCountTimeStr. startCount parses
 * the prop's start and end dates, then checks the clock up to 10001 times. While the current time
 * lies inside the window, it sets text formatted from the end time; otherwise it sets the text to
 * empty.
 */
package mmc.fortunetelling.pray.qifutai.viewmodel

import androidx.lifecycle.MutableLiveData
import com.velviria.almanac.base.basemvp.BaseSuperXViewModel
import kotlinx.coroutines.delay
import com.velviria.almanac.qifu.dao.BuddhaPropData
import mmc.fortunetelling.pray.qifutai.util.BuddhaDateUtils

class BuddhaPropShopDetailVM : BaseSuperXViewModel() {

    /**
     * Starts empty, so observers show no text until startCount finds the current time inside the
     * window.
     */
    val mCountTimeStr: MutableLiveData<String> = MutableLiveData("")

    fun startCount(prop: BuddhaPropData?) {
        doUILaunchX {
            val startDateMilli: Long = BuddhaDateUtils.toMillis(prop?.start_date, "yyyy-MM-dd HH:mm:ss")
            val endDateMilli: Long = BuddhaDateUtils.toMillis(prop?.end_date, "yyyy-MM-dd HH:mm:ss")
            // The clock is read again on each pass, and a visible pass waits 1000 ms before the
            // next, so 10001 visible passes span about 10001 seconds.
            repeat(10001) {
                val currentMilli = System.currentTimeMillis()
                if (startDateMilli == 0L // 有效时间无法解析
                    || currentMilli < startDateMilli // 还不到购买时间
                    || currentMilli > endDateMilli // 过了购买时间
                ) {
                    // 隐藏文字
                    mCountTimeStr.value = ""
                } else {
                    // 显示文字
                    mCountTimeStr.value = BuddhaDateUtils.formatTime(endDateMilli)
                    delay(1000L)
                }
            }
        }
    }

}
