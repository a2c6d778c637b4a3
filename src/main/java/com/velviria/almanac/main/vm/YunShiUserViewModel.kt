/*
 * Creates a user profile record from a name, sex and epoch-millisecond birth time, then sends it
 * to the server. Success is reported through onSuccess with the record rebuilt from the response,
 * followed by addResult true. Failure shows a toast and posts false.
 */
package com.velviria.almanac.main.vm

import androidx.lifecycle.MutableLiveData

import account.RecordModelCache

import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.coroutine.other.onCheckError
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.expansion.showAppToast
import com.velviria.almanac.mvvm.LoadingViewModel

import java.util.Calendar

class YunShiUserViewModel : LoadingViewModel() {
    val addResult = MutableLiveData<Boolean>()

    fun addRecord(
        name: String, sex: String, l: Long, onSuccess: ((RecordModel) -> Unit)
    ) {
        // The timestamp is turned into a Calendar because createRecord takes one. It uses the
        // device's default time zone.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = l
        val model = RecordModelCache.createRecord(name, sex, calendar, false)
        doUILaunch {
            doIOResult {
                ApiClient.addUserProfile(model)
            }.onCheckSuccess {
                // The callback runs before addResult is set to true.
                onSuccess(RecordModelCache.restoreFromAttributes(it))
                addResult.value = true
            }.onCheckError {
                // On failure onSuccess is never called, so callers must watch addResult.
                showAppToast("创建档案失败")
                addResult.value = false
            }
        }
    }
}
