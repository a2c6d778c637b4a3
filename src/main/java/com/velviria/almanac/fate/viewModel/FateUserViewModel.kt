/*
 * Builds a record from the entered name, sex and date and uploads it through ApiClient while a
 * loading dialog shows. On success it stores the server id on the record, publishes it to
 * RecordModelCache and sets result to true. On failure it sets result to false.
 */
package com.velviria.almanac.fate.viewModel

import androidx.core.util.Consumer
import androidx.lifecycle.MutableLiveData
import account.RecordModelCache
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.coroutine.other.handleResult
import com.velviria.almanac.mvvm.LoadingViewModel
import java.util.Calendar

class FateUserViewModel : LoadingViewModel() {

    val result = MutableLiveData<Boolean>(false)

    fun addRecord(name: String, sex: String, calendar: Calendar?, isTrue: Boolean) {
        // The calendar must be non-null. A null throws here, before the dialog opens or any
        // request starts.
        val record = RecordModelCache.createRecord(name, sex, calendar!!, isTrue)
        showLoadingDialog(doUILaunch {
            val resultResponse = doIOResult {
                ApiClient.addUserProfile(record)
            }
            handleResult(resultResponse, Consumer {
                // The server-assigned id is copied before the record is published, so observers of
                // the record live data see it with its id.
                record.id = it.id
                dismissLoadingDialog()
                RecordModelCache.getRecordLiveData().value = record
                result.value = true
            }, Consumer {
                errorConsumer()
                result.value = false
            })
        })
    }

}
