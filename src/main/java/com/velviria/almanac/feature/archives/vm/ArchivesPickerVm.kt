/*
 * Backs a record picker screen. It loads pages of records from ApiClient into archivesList and
 * tracks the chosen ones in selectedRecords. The choice goes back to the calling activity as JSON
 * under the "Data" extra. Call init first, because it sets the mode, the limit and the
 * preselection. In single mode the first pick finishes the activity, while in multiple mode picks
 * toggle until setMultipleResult. showDatePicker fills calendar, which addRecord requires before
 * it creates a record on the server, and both addRecord and deleteRecord post UpdateArchivesEvent
 * after changing the list.
 */
package com.velviria.almanac.feature.archives.vm

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.event.UpdateArchivesEvent
import com.velviria.almanac.coroutine.other.handleResult
import com.velviria.almanac.expansion.getActivity
import com.velviria.almanac.expansion.serializableToJson
import com.velviria.almanac.expansion.showAppToast
import com.velviria.almanac.expansion.showAppToastRes
import com.velviria.almanac.feature.R
import com.velviria.almanac.mvp.exception.DataCheckException
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.utils.Utils
import org.greenrobot.eventbus.EventBus
import account.RecordModelCache
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Calendar
import oms.mmc.widget.LunarDateTimePopup

class ArchivesPickerVm : LoadingViewModel() {

    /**
     * One list instance is mutated in place and then reassigned to value, so that observers are
     * notified.
     */
    val archivesList = MutableLiveData<MutableList<RecordModel>>(mutableListOf())

    val isMultipleModel = MutableLiveData<Boolean>(false)

    /**
     * Until init runs there is effectively no selection limit.
     */
    private var maxSize: Int = Int.MAX_VALUE

    /**
     * When true, each refresh puts a sample record at the top of the list.
     */
    private var exampleEnable: Boolean = true

    private var timePickerDialog: LunarDateTimePopup? = null
    /**
     * Held weakly so the popup's owner can be compared with the current activity without keeping
     * that activity alive.
     */
    private var pickerActivity: WeakReference<Activity>? = null
    /**
     * Stays null until a date that is not in the future has been picked, and addRecord refuses to
     * proceed while it is null.
     */
    var calendar: Calendar? = null
    private var isSizeChange = false

    /**
     * In single mode only the first element is consulted.
     */
    var selectedRecords = ArrayList<RecordModel>()

    fun init(isMulti: Boolean, enable: Boolean, selectedJson: String?, max: Int) {
        this.isMultipleModel.value = isMulti
        this.maxSize = max
        this.exampleEnable = enable
        // Clearing first keeps repeated init calls from accumulating. If parsing fails, the
        // selection is left empty.
        selectedRecords.clear()
        //初始化数据
        try {
            if (selectedJson.isNullOrEmpty().not()) {
                val listJson = Gson().fromJson(
                    selectedJson,
                    object : TypeToken<List<RecordModel>>() {}.type
                ) as List<RecordModel>
                selectedRecords.addAll(listJson)
            }
        } catch (_: Exception) {
            //未知异常，数组解析错误
        }
    }

    /**
     * 判断档案是否选中
     * 做了id比较
     */
    fun isRecordPicker(data: RecordModel): Boolean {
        // Matching is by id rather than object equality, so records parsed from the JSON still
        // match the loaded list items.
        if (isMultipleModel.value != true) {
            //单选，直接检查是否第一条
            if (selectedRecords.isNotEmpty()) {
                return data.id == selectedRecords[0].id
            }
            return false
        }
        //多选
        selectedRecords.forEach {
            if (it.id == data.id) {
                //包含选中的数据
                return true
            }
        }
        return false
    }

    /**
     * 档案被选择
     */
    fun onRecordPicker(activity: Activity, data: RecordModel): Boolean {
        if (isMultipleModel.value == true) {
            //多选模式，包含
            for (archive in selectedRecords) {
                // Removing during the loop is only done right before returning, so iteration never
                // continues over the modified list.
                if (archive.id == data.id) {
                    //犹豫条目选中的数据，需要取消选择
                    selectedRecords.remove(archive)
                    return true
                }
            }
            // The limit is checked after the deselect branch, so a full selection can still be
            // reduced. For example, with maxSize 3 and three selected, tapping a selected one
            // removes it and tapping a new one only shows the toast.
            if (selectedRecords.size == maxSize) {
                showAppToast(activity.getString(R.string.archive_max_select, maxSize))
                return false
            }
            //符合条件，添加选中
            selectedRecords.add(data)
            return true
        }
        //单选模式，结束返回
        val result = Intent()
        result.putExtra(
            "Data",
            data.serializableToJson()
        )
        activity.setResult(Activity.RESULT_OK, result)
        activity.finish()
        return true
    }


    /**
     * 多选返回
     */
    fun setMultipleResult(view: View) {
        // If the view has no activity, nothing is returned or finished.
        view.getActivity()?.let {
            val data = Intent()
            data.putExtra("Data", selectedRecords.serializableToJson())
            it.setResult(Activity.RESULT_OK, data)
            it.finish()
        }
    }

    fun loadRecordList(isRefresh: Boolean, isPull: Boolean) {
        doUILaunch {
            // The page size is 20, and getLoadPage picks the page from isRefresh.
            val result = doIOResult { ApiClient.getRecordModelList(getLoadPage(isRefresh), 20) }
            result.handleResult({
                val list = it.list
                // A missing list is raised as DataCheckException with code 1005 instead of being
                // treated as empty.
                if (list == null) {
                    throw DataCheckException(code = 1005)
                }
                val models = archivesList.value!!

                // The sample is re-added right after clearing so it stays at index 0 on every
                // refresh.
                if (isRefresh) {
                    models.clear()
                    if (exampleEnable) {
                        val example = RecordModelCache.createSampleRecord()
                        models.add(example)
                    }
                }
                models.addAll(it.list)
                archivesList.value = models
                // More pages are assumed only when a full page came back: 20 items means true, 13
                // means false.
                pullSuccess(isRefresh, isPull, it.list.size >= 20)
            }, pullErrorConsumer(isRefresh))
        }
    }

    /**
     * Returns true, with a toast, when the 1-based date lies after today. The same year and month
     * with a later day is rejected, while an earlier month with any day passes.
     */
    private fun timeNotOk(year: Int, month: Int, day: Int): Boolean {
        val currentDate = Calendar.getInstance()
        val currentYear = currentDate[Calendar.YEAR]
        val currentMonth = currentDate[Calendar.MONTH] + 1
        val currentDay = currentDate[Calendar.DAY_OF_MONTH]
        if (year > currentYear) {
            showAppToastRes(R.string.archives_main_date_error)
            return true
        }
        if (month > currentMonth && year == currentYear) {
            showAppToastRes(R.string.archives_main_date_error)
            return true
        }
        if (day > currentDay && month == currentMonth && year == currentYear) {
            showAppToastRes(R.string.archives_main_date_error)
            return true
        }
        return false
    }

    fun showDatePicker(context: Activity, tv: TextView) {
        // The popup is built once per activity and reused, so its callback keeps the context and
        // TextView from the first call in that activity.
        if (timePickerDialog == null || pickerActivity?.get() !== context) {
            pickerActivity = WeakReference(context)
            timePickerDialog = LunarDateTimePopup(
                context,
                1985,
                { lunarDateTimeView, i, year, month, dayOfMonth, hour, dateString, isLunar ->
                    if (timeNotOk(year, month, dayOfMonth)) {
                        // A rejected date leaves calendar and the TextView unchanged.
                        return@LunarDateTimePopup
                    }
                    val c = Calendar.getInstance()
                    c[Calendar.YEAR] = year
                    // The popup's month is compared as 1-based in timeNotOk, while Calendar.MONTH
                    // is 0-based. Minutes and smaller fields are zeroed so that only the date and
                    // hour are kept.
                    c[Calendar.MONTH] = month - 1
                    c[Calendar.DATE] = dayOfMonth
                    c[Calendar.HOUR_OF_DAY] = hour
                    c[Calendar.MINUTE] = 0
                    c[Calendar.SECOND] = 0
                    c[Calendar.MILLISECOND] = 0
                    calendar = c
                    tv.text = dateString
                })
        }
        //显示选择框
        timePickerDialog!!.showAtLocation(
            context.window.decorView,
            Gravity.BOTTOM,
            0,
            0
        )
    }

    fun showDeleteDialog(context: Activity, archives: RecordModel) {
        //删除
        if ("example" == archives.id) return
        // The record currently held in recordLiveData cannot be deleted. The !! throws if no
        // current record is set.
        if (RecordModelCache.recordLiveData.value!!.id == (archives.id)) {
            showAppToastRes(R.string.archives_main_choose_delete_tips)
            return
        }
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.archives_delete_dialog_title)
        builder.setMessage(R.string.archives_delete_dialog_message)
        builder.setPositiveButton(
            R.string.archives_delete_dialog_confirm
        ) { dialog, which -> deleteRecord(archives) }
        builder.setNegativeButton(R.string.archives_delete_dialog_cancel
        ) { dialog, which -> dialog.dismiss() }
        builder.create().show()
    }

    fun addRecord(nickName: String?, sex: String, onSuccess: (RecordModel) -> Unit) {
        // Names that are blank after trimming are rejected too, and a date must already have been
        // picked.
        if (nickName.isNullOrEmpty() || nickName.trim().isEmpty() || calendar == null) {
            showAppToastRes(R.string.archives_main_data_incomplete)
            return
        } else if (Utils.containsEmoji(nickName)) {
            showAppToastRes(R.string.archives_main_data_no_emoji)
            return
        }
        val data = RecordModelCache.createRecord(
            nickName, sex, calendar!!
        )
        showLoadingDialog(
            doUILaunch {
                doIOResult { ApiClient.addUserProfile(data) }.handleResult({
                    dismissLoadingDialog()
                    // The server-assigned id is copied onto the local model before it is inserted
                    // at the top, even above the sample, and made the current record.
                    data.id = (it.id)
                    //添加新增的
                    val list = archivesList.value!!
                    list.add(0, data)
                    archivesList.value = list

                    //刷新档案
                    EventBus.getDefault().post(UpdateArchivesEvent())
                    //刷新当前档案
                    RecordModelCache.recordLiveData.value = data
                    onSuccess(data)
                }, errorConsumer())
            }
        )
    }

    fun deleteRecord(archives: RecordModel) {
        showLoadingDialog(doUILaunch {
            doIOResult {
                // A missing id is sent as an empty string.
                ApiClient.deleteUserProfile(archives.id ?: "")
            }.handleResult({
                // A false result leaves the list untouched, but the loading dialog is still
                // dismissed.
                if (it) {
                    val models = archivesList.value!!
                    // The list entry is removed by equality, whereas removeSelectArchive matches
                    // the selection by id.
                    models.remove(archives)
                    removeSelectArchive(archives)
                    //刷新档案
                    EventBus.getDefault().post(UpdateArchivesEvent())
                    archivesList.value = models
                }
                dismissLoadingDialog()
            }, errorConsumer())
        })
    }

    private fun removeSelectArchive(model: RecordModel) {
        for (archive in selectedRecords) {
            if (archive.id == model.id) {
                //犹豫条目选中的数据，需要取消选择
                selectedRecords.remove(archive)
                break
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Drops the popup so its callback, which holds an activity and a TextView, is not kept by
        // this ViewModel.
        timePickerDialog = null
    }
}
