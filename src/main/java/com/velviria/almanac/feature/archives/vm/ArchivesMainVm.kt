/*
 * Keeps the user's archive records in archivesList and keeps that list in step with the server
 * through ApiClient. Each network call runs in doIOResult inside doUILaunch, and handleResult
 * sends the outcome to a success lambda or to an error consumer. Both addRecord and deleteRecord
 * update the list and post UpdateArchivesEvent. A refresh rebuilds the list with a sample record
 * at the front. showDatePicker must store a valid date in calendar before addRecord will create a
 * record, and showDeleteDialog checks its guards before it calls deleteRecord.
 */
package com.velviria.almanac.feature.archives.vm

import android.app.Activity
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MutableLiveData
import account.RecordModelCache
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.event.UpdateArchivesEvent
import com.velviria.almanac.coroutine.other.handleResult
import com.velviria.almanac.expansion.showAppToastRes
import com.velviria.almanac.feature.R
import com.velviria.almanac.mvp.exception.DataCheckException
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.utils.Utils
import java.util.Calendar
import oms.mmc.widget.LunarDateTimePickerDialog
import org.greenrobot.eventbus.EventBus

class ArchivesMainVm : LoadingViewModel() {

    val archivesList = MutableLiveData<MutableList<RecordModel>>(ArrayList())

    /**
     * Compares the picked date with today one field at a time, using the picker's 1-based month.
     * It shows the error toast and returns true if the date is later than today. Example: today is
     * month 5, day 10 of year Y; month 5, day 11 of Y fails the third check, while month 4, day 30
     * passes.
     */
    private fun timeNotOk(year: Int, month: Int, day: Int): Boolean {
        val calendar = Calendar.getInstance()
        val nY = calendar.get(Calendar.YEAR)
        val nM = calendar.get(Calendar.MONTH) + 1
        val nD = calendar.get(Calendar.DAY_OF_MONTH)
        if (year > nY) {
            showAppToastRes(R.string.archives_main_date_error)
            return true
        }
        if (month > nM && year == nY) {
            showAppToastRes(R.string.archives_main_date_error)
            return true
        }
        if (day > nD && month == nM && year == nY) {
            showAppToastRes(R.string.archives_main_date_error)
            return true
        }
        return false
    }

    /**
     * Checks run in order: missing name or no picked date, then a date after now, then an invalid
     * name. A record is created only when all three pass.
     */
    fun addRecord(activity: Activity, name: String?, sex: String) {
        when {
            name.isNullOrEmpty() || calendar == null -> {
                showAppToastRes(R.string.archives_main_data_incomplete)
            }
            // The hour from the picker is kept in calendar. A date of today with an hour later
            // than now passes timeNotOk but still fails here.
            calendar!!.timeInMillis > Calendar.getInstance().timeInMillis -> {
                showAppToastRes(R.string.login_tips_text)
            }
            Utils.isNameInvalid(name) -> {
                showAppToastRes(R.string.archive_name_invalid)
            }
            else -> {
                val record = RecordModelCache.instance.createRecord(name, sex, calendar!!)
                // On success the server id is copied onto the record, and the record goes to index
                // 0 and becomes the current record. The activity is then finished. Failures go to
                // errorConsumer.
                showLoadingDialog(doUILaunch {
                    val result = doIOResult {
                        ApiClient.addUserProfile(record)
                    }
                    result.handleResult({
                        record.id = it.id
                        val list = archivesList.value
                        list!!.add(0, record)
                        // The same list instance is assigned again so that LiveData observers are
                        // notified; changing the list alone would not notify them.
                        archivesList.value = list
                        dismissLoadingDialog()
                        EventBus.getDefault().post(UpdateArchivesEvent())
                        RecordModelCache.instance.recordLiveData.value = record
                        activity.finish()
                    }, errorConsumer())
                })
            }
        }
    }

    /**
     * A null id is sent as an empty string. The record is removed by equality only when the server
     * returns true.
     */
    fun deleteRecord(archives: RecordModel) {
        showLoadingDialog(doUILaunch {
            val result = doIOResult {
                ApiClient.deleteUserProfile(archives.id ?: "")
            }
            result.handleResult({
                if (it) {
                    val list = archivesList.value
                    list!!.remove(archives)
                    archivesList.value = list
                    EventBus.getDefault()
                        .post(UpdateArchivesEvent())
                    dismissLoadingDialog()
                }
                dismissLoadingDialog()
            }, errorConsumer())
        })
    }

    /**
     * Pages hold 20 items. A page of 13 items gives noMoreData = true, so pullSuccess receives
     * false for "has more". A null list throws DataCheckException with code 1005.
     */
    fun loadRecordList(isRefresh: Boolean, isPull: Boolean) {
        doUILaunch {
            val result = doIOResult {
                ApiClient.getRecordModelList(getLoadPage(isRefresh), 20)
            }
            result.handleResult({
                val list = it.list ?: throw DataCheckException(code = 1005)
                val dataList = archivesList.value
                // A refresh clears the list and puts the sample record first, so server records
                // follow it.
                if (isRefresh) {
                    dataList!!.clear()
                    val exampleRecord = RecordModelCache.instance.createSampleRecord()
                    dataList.add(exampleRecord)
                }
                dataList!!.addAll(list)
                archivesList.value = dataList
                val noMoreData = list.size < 20
                pullSuccess(isRefresh, isPull, false == noMoreData)
            }, pullErrorConsumer(isRefresh))
        }
    }

    /**
     * These fields let showDatePicker reuse the dialog. onCleared sets them to null so the
     * ViewModel holds no Activity or TextView after it is cleared.
     */
    private var timePickerDialog: LunarDateTimePickerDialog? = null
    private var pickerActivity: Activity? = null
    private var pickerTv: TextView? = null

    override fun onCleared() {
        super.onCleared()
        timePickerDialog = null
        pickerActivity = null
        pickerTv = null
    }

    /**
     * This stays null until the picker accepts a date that timeNotOk allows.
     */
    private var calendar: Calendar? = null

    fun showDatePicker(context: Activity, tv: TextView) {
        // The dialog is built again whenever the activity or TextView changes, so its callback
        // writes to the current TextView; otherwise later calls only show it again.
        if (timePickerDialog == null || pickerActivity !== context || pickerTv !== tv) {
            pickerActivity = context
            pickerTv = tv
            timePickerDialog = LunarDateTimePickerDialog(context, 1985) { _, _, year, month, day, hour, date, _ ->
                if (!timeNotOk(year, month, day)) {
                    val calendar = Calendar.getInstance()
                    calendar.set(Calendar.YEAR, year)
                    // The picker's month is 1-based and Calendar's is 0-based. Minutes, seconds
                    // and milliseconds are set to zero, so only the date and hour matter.
                    calendar.set(Calendar.MONTH, month - 1)
                    calendar.set(Calendar.DAY_OF_MONTH, day)
                    calendar.set(Calendar.HOUR_OF_DAY, hour)
                    calendar.set(Calendar.MINUTE, 0)
                    calendar.set(Calendar.SECOND, 0)
                    calendar.set(Calendar.MILLISECOND, 0)
                    this@ArchivesMainVm.calendar = calendar
                    tv.text = date
                }
            }
        }
        timePickerDialog!!.show(context.window.decorView, Gravity.BOTTOM, 0, 0)
    }

    /**
     * Records whose id is "example" are silently ignored. The record that is currently selected
     * cannot be deleted. The !! means a current record must already be set.
     */
    fun showDeleteDialog(context: Activity, archives: RecordModel) {
        // 样例档案不可删除
        if (archives.id == "example") {
            return
        }
        val selectedArchive = RecordModelCache.instance.recordLiveData.value!!.id
        // 已选择此档案 toast
        if (selectedArchive == archives.id) {
            showAppToastRes(R.string.archives_main_choose_delete_tips)
            return
        }
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.archives_delete_dialog_title)
        builder.setMessage(R.string.archives_delete_dialog_message)
        builder.setPositiveButton(R.string.archives_delete_dialog_confirm) { dialog, id -> deleteRecord(archives) }
        builder.setNegativeButton(R.string.archives_delete_dialog_cancel) { dialog, id -> dialog.dismiss() }
        //创建对话框
        val alertDialog = builder.create()
        alertDialog.show()
    }


}
