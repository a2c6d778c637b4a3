/*
 * Loads one month's fortune data for the default user and publishes it to contentList.
 * requestMonthData runs in doUILaunch: it moves the current date to the requested month, builds
 * query parameters and signed GET headers for the liuYue path, awaits the response and assigns a
 * fixed three-entry list.
 */
package com.velviria.almanac.fate.viewModel

import androidx.lifecycle.MutableLiveData
import com.talvavan.pay.http.HeaderBuilder
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.util.SuperNetManager
import com.velviria.almanac.fate.bean.JingSuanMonthBean
import app.config.HostConfig
import oms.mmc.fast.vm.BaseViewModel
import com.velviria.almanac.expansion.formatCalendarDate as formatDayLocale
import user.file.UserFileStore
import java.util.ArrayList
import java.util.Calendar

class FateMonthViewModel : BaseViewModel() {

    var contentList: MutableLiveData<List<Any?>> = MutableLiveData(ArrayList())

    var tabContentList: MutableLiveData<List<Any>> = MutableLiveData(ArrayList())
    /**
     * 加载刷新月份数据
     */
    fun requestMonthData(month: Int) {

        doUILaunch {
            val instance = Calendar.getInstance()
            // Calendar.MONTH is zero-based, so 0 is January; the year, day and clock time stay
            // those of now.
            instance.set(Calendar.MONTH,month)
            val time = instance.formatDayLocale("yyyyMMddHHmm")
            val date = instance.formatDayLocale("yyyy-MM-dd")
            val user = UserFileStore.getDefaultUser()
            val username = user.username ?: ""
            val birthday = user.birthday ?: ""
            // Only a gender of exactly 0 gives "female"; null or any other value is sent as
            // "male".
            val sex = if (user.gender != null && user.gender == 0) "female" else "male"

            val params = HttpParams().apply {
                put("name", username)
                put("birthday", birthday)
                put("gender", sex)
                put("time", time)
                put("date", date)
                put("mmc_lang", SuperNetManager.getLanguageCode())
            }

            val headers = SuperNetManager.buildHeaders()
            // The signed headers repeat the path used in the URL below, so the two strings change
            // together.
            headers.put(
                HeaderBuilder.createHeaders(
                    HostConfig.getHost(),
                    "get",
                    "/api/app/yunshi/liuYue"
                )
            )
            val api = HostConfig.getBaseUrl() + "/api/app/yunshi/liuYue"

            // GET on the IO dispatcher, answers cached for two hours
            val response = SuperNetManager.getHttpNewModel<JingSuanMonthBean>(api, params, headers, true)
            // 加入列表
            val value: ArrayList<Any> = ArrayList()
            // The list always has three entries in this order: the bean, or an empty one when data
            // is null; the month's questions, or an empty list; and an empty string.
            value.add(response.data ?: JingSuanMonthBean())
            value.add(response.data?.month?.questions ?: ArrayList<Any>())
            value.add("")
            contentList.value = value
        }
    }
}
