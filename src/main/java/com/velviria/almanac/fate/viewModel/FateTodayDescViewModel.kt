/*
 * Holds the state for a ten-question screen. One request builds its parameters from the default
 * user and the current time, fetches the result, and then publishes a content list and a status
 * code. The list holds the result bean, if there is one, followed by an empty string; status moves
 * from 0 to 2 once the list is set.
 */
package com.velviria.almanac.fate.viewModel

import androidx.lifecycle.MutableLiveData

import com.velviria.almanac.base.util.SuperNetManager
import com.velviria.almanac.fate.bean.TenQuestionBean
import com.velviria.almanac.expansion.formatCalendarDate
import user.file.UserFileStore

import java.util.Calendar

import oms.mmc.fast.vm.BaseViewModel
import oms.mmc.fast.vm.model.Response

class FateTodayDescViewModel : BaseViewModel() {

    var contentList: MutableLiveData<MutableList<Any>> = MutableLiveData(mutableListOf())

    var status: MutableLiveData<Int> = MutableLiveData(0)

    var questionStr: MutableLiveData<String> = MutableLiveData("")


    fun requestYinYuan(questionId: Int) {
        doUILaunch {
            //1.准备请求参数
            val userEntity = UserFileStore.getDefaultUser()
            val calendar = Calendar.getInstance()
            // Missing profile fields fall back to an empty string or sex 0, so the request is
            // still sent.
            val birthday = userEntity.birthday ?: ""
            val sex = userEntity.gender?.toInt() ?: 0
            val name = userEntity.username ?: ""
            val time = calendar.formatCalendarDate("yyyyMMddHHmm")
            // Cached GET request, executed on the IO dispatcher
            val data: Response<TenQuestionBean> = SuperNetManager.requestTenQuestion(
                birthday,
                sex,
                name,
                time,
                questionId
            )

            val dataList = mutableListOf<Any>()
            data.data?.let { dataList.add(it) }
            // The empty string is added even when no data came back, so the list always has at
            // least one entry.
            dataList.add("")

            contentList.value = dataList
            status.value = 2
        }
    }

    fun setQuestion(s: String?) {
        // A null argument leaves the previous question text unchanged.
        if(s != null){
            questionStr.value = s
        }
    }


}
