/*
 * Requests the monthly description for the default user file, one question id and the current
 * time, then posts a flat list for display. The list holds the response bean, then each entry of
 * its answer's dec list, then a trailing empty string. A null response posts nothing, and there is
 * no error or loading state.
 */
package com.velviria.almanac.fate.viewModel

import androidx.lifecycle.MutableLiveData
import app.config.HostConfig
import com.talvavan.pay.http.HeaderBuilder
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.util.SuperNetManager
import com.velviria.almanac.fate.bean.JingSuanMonthDescBean
import date.DateConverter
import oms.mmc.fast.vm.BaseViewModel
import user.file.UserFileStore
import java.util.Calendar

class FateMonthDescViewModel : BaseViewModel() {

    var mContentList = MutableLiveData<MutableList<Any>>(arrayListOf())


    fun requestMonthDesc(question: Int) {
        doUILaunch {
            val file = UserFileStore.getDefaultUser()
            val calendar = Calendar.getInstance()

            val name = file.username ?: ""
            val birthday = file.birthday ?: ""
            // A null or 0 gender maps to "female"; any other value maps to "male".
            val gender = if ((file.gender ?: 0) == 0) {
                "female"
            } else {
                "male"
            }
            // Sends the current moment to the minute, so each call can carry a different time
            // value.
            val time = DateConverter.format(calendar, "yyyyMMddHHmm")

            val params = HttpParams()
            params.put("name", name)
            params.put("birthday", birthday)
            params.put("gender", gender)
            params.put("time", time)
            params.put("questionId", question)
            params.put("mmc_lang", SuperNetManager.getLanguageCode())
            val headers = SuperNetManager.buildHeaders()
            // The signed path must match the path appended to the URL on the next line.
            headers.put(HeaderBuilder.build(HostConfig.HOST,"get", "/api/app/qu/liuYue"))
            val url = HostConfig.BASE_URL + "/api/app/qu/liuYue"
            // Cached GET on the IO dispatcher
            val data = SuperNetManager.getHttpNewModel<JingSuanMonthDescBean>(
                url = url,
                params = params,
                header = headers,
                isUseCache = true
            ).data

            // If data is null, mContentList keeps whatever it held before.
            if (data != null) {
                var items = mutableListOf<Any>()
                items.add(data)
                val dec = data.data?.answer?.dec ?: mutableListOf()
                for (d in dec) {
                    items.add(d)
                }
                // The empty string is always the last item; with three dec entries, the list has
                // five items.
                items.add("")
                mContentList.value = items
            }

        }
    }

}
