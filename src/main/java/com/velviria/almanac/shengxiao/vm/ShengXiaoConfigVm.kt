/*
 * Requests fortune data for one animal index and year from the API on an IO call, then publishes
 * the returned day entry in yunshiInfo and reports the loaded state.
 */
package com.velviria.almanac.shengxiao.vm

import androidx.lifecycle.MutableLiveData
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.coroutine.other.catchSuccess
import com.velviria.almanac.coroutine.other.notifyError
import com.velviria.almanac.mvvm.BaseWidgetViewModel

class ShengXiaoConfigVm : BaseWidgetViewModel() {

    val yunshiInfo = MutableLiveData<ShengXiaoYunShi.DayYunShi>()

    fun loadShengXiaoData(animalsIndex: Int, year: Int) {
        doUILaunch {
            val impl = doIOResult {
                ApiClient.requestShengXiaoYunShi(animalsIndex, year, arrayOf(0, 1))
            }
            // yunshiInfo is set before loadingSuccess() is called; notifyError is reached through
            // ?. and so runs only when catchSuccess returns non-null.
            impl.catchSuccess(dataConsumer {
                yunshiInfo.value = it.todayYunShi
                loadingSuccess()
            })?.notifyError(pullErrorConsumer())
        }
    }

}
