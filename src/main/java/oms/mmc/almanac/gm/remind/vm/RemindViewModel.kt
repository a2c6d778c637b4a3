/*
 * Holds the reminder screens' state: each loader starts a coroutine with doUILaunch, runs one call
 * on the RemindRequest singleton inside doIOResult, and passes the outcome to a success handler
 * object built with this view model. An error handler is attached to whatever catchSuccess
 * returns, and only when that is non-null, except in getRemindList. The public MutableLiveData
 * fields are what observers read, and the calls here do not depend on one another's order. Two
 * helpers run synchronously: one counts current reminders with a cap, and one builds preset
 * reminder types from embedded JSON chosen by the age stored in RemindPrefs.
 */
package oms.mmc.almanac.gm.remind.vm

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.coroutine.other.catchSuccess
import com.velviria.almanac.coroutine.other.notifyError
import com.velviria.almanac.expansion.calendarFromMillis
import com.velviria.almanac.mvvm.LoadingViewModel
import java.util.Calendar
import oms.mmc.almanac.gm.remind.bean.RemindBean
import oms.mmc.almanac.gm.remind.bean.RemindType
import remind2.RemindPrefs
import user.UserManager

/**
 * Every launcher below hands this instance to its handler object, so the fields declared here are
 * the shared state between the request calls and the screens.
 */
class RemindViewModel : LoadingViewModel() {
    /**
     * Whole-list results, filled when getRemindList succeeds through the RemindListSuccess handler
     * built in that method.
     */
    val remindList = MutableLiveData<List<RemindBean>>()
    /**
     * Each period list is paired with one getXRemindList method and its own success and error
     * handler classes.
     */
    val dayRemindList = MutableLiveData<List<RemindBean>>()
    val weekRemindList = MutableLiveData<List<RemindBean>>()
    val monthRemindList = MutableLiveData<List<RemindBean>>()
    val yearRemindList = MutableLiveData<List<RemindBean>>()
    val lifeRemindList = MutableLiveData<List<RemindBean>>()
    /**
     * Nullable, so an observer must cope with a null detail.
     */
    val remindDetail = MutableLiveData<RemindBean?>()
    /**
     * Read as saveResult by the screens and the save handlers, and through getSaveResult().
     */
    @get:JvmName("saveResultLiveData")
    val saveResult = MutableLiveData<RemindBean?>()
    /**
     * Outcome flag for deleteRemind, paired with DeleteRemindSuccess and DeleteRemindError, which
     * both get this view model.
     */
    val deleteResult = MutableLiveData<Boolean>()
    /**
     * Outcome flag for uploadLocal, paired with UploadLocalSuccess and UploadLocalError.
     */
    val uploadResult = MutableLiveData<Boolean>()


    /**
     * The error handler is also given the bean, so it knows which reminder the failed delete was
     * for.
     */
    fun deleteRemind(bean: RemindBean) {
        doUILaunch {
            // The request runs inside doIOResult, and its result flows into catchSuccess. The safe
            // call on the next step means notifyError only runs when catchSuccess returns
            // non-null.
            doIOResult { RemindRequest.getInstance().deleteRemind(bean) }
                .catchSuccess(DeleteRemindSuccess(this@RemindViewModel))
                ?.notifyError(DeleteRemindError(this@RemindViewModel,bean))
        }
    }

    /**
     * The default of -1 is passed through unchanged to DayRemindListSuccess; this method does not
     * read pageSize itself.
     */
    fun getDayRemindList(pageSize: Int = -1) {
        doUILaunch {
            doIOResult { RemindRequest.getInstance().getDayRemindList() }
                .catchSuccess(DayRemindListSuccess(this@RemindViewModel,pageSize))
                ?.notifyError(DayRemindListError())
        }
    }

    /**
     * The order of the constructor arguments differs here: pageSize comes first, then the view
     * model.
     */
    fun getLifeRemindList(pageSize: Int = -1) {
        doUILaunch {
            doIOResult { RemindRequest.getInstance().getLifeRemindList() }
                .catchSuccess(LifeRemindListSuccess(pageSize,this@RemindViewModel))
                ?.notifyError(LifeRemindListError())
        }
    }

    fun getMonthRemindList(pageSize: Int = -1) {
        doUILaunch {
            doIOResult { RemindRequest.getInstance().getMonthRemindList() }
                .catchSuccess(MonthRemindListSuccess(this@RemindViewModel,pageSize))
                ?.notifyError(MonthRemindListError())
        }
    }

    /**
     * The id is forwarded as is to getRemindDetail.
     */
    fun getRemindDetail(id: Int) {
        doUILaunch {
            doIOResult { RemindRequest.getInstance().getRemindDetail(id) }
                .catchSuccess(RemindDetailSuccess(this@RemindViewModel))
                ?.notifyError(RemindDetailError())
        }
    }

    /**
     * Unlike the others, this chain calls notifyError without a safe call and uses
     * pullErrorConsumer() from the base class as its error consumer.
     */
    fun getRemindList(type: Int = -1) {
        doUILaunch {
            doIOResult { RemindRequest.getInstance().getRemindList(type) }
                .catchSuccess(RemindListSuccess(this@RemindViewModel))
                .notifyError(pullErrorConsumer())
        }
    }

    fun getWeekRemindList(pageSize: Int = -1) {
        doUILaunch {
            doIOResult { RemindRequest.getInstance().getWeekRemindList() }
                .catchSuccess(WeekRemindListSuccess(this@RemindViewModel,pageSize))
                ?.notifyError(WeekRemindListError())
        }
    }

    fun getYearRemindList(pageSize: Int = -1) {
        doUILaunch {
            doIOResult { RemindRequest.getInstance().getYearRemindList() }
                .catchSuccess(YearRemindListSuccess(this@RemindViewModel,pageSize))
                ?.notifyError(YearRemindListError())
        }
    }

    /**
     * The result is between 0 and 9. Each reminder counts if its time is at or after the current
     * instant, or if its hour and minute equal the current hour and minute on any day. For
     * example, 12 future reminders give 9, and 3 give 3.
     */
    fun getRemindCount(list: List<RemindBean>): Int {
        // This is captured once, before the loop, while currentTimeMillis is read again for every
        // item.
        val calendar = Calendar.getInstance()
        var count = 0
        list.forEach {
            val tempC = it.remindTime.calendarFromMillis()
            // The second test compares only HOUR_OF_DAY and MINUTE, so a past reminder set for
            // 08:30 counts when the method runs at 08:30.
            if (it.remindTime >= System.currentTimeMillis()||(tempC.get(Calendar.HOUR_OF_DAY)==calendar.get(Calendar.HOUR_OF_DAY)&&tempC.get(Calendar.MINUTE)==calendar.get(Calendar.MINUTE))) {
                count++
            }
        }
        // Capped, so 10 or more matches still return 9.
        return if (count > 9) {
            9
        } else {
            count
        }
    }

    /**
     * The index selects one group (page) of presets. Each JSON set holds five groups, so a valid
     * index is 0 to 4. The third group of the 50-plus set has five entries, and every other group
     * has six. The JSON is parsed again on every call.
     */
    fun getRemindTypes(index: Int = 0): List<RemindType> {
        val list = arrayListOf<RemindType>()
        // Preset remind types, one group per page; users aged 50 or more get their own set
        if (RemindPrefs.age() >= 50) {
            // Array of groups; each entry has title, color and icon fields that Gson maps onto
            // RemindType.
            val oldJson = "[[{\"title\":\"\u6d4b\u8840\u538b\",\"color\":\"#DA170A\",\"icon\":\"sl_remind_icon_cexueya\"},{\"title\":\"\u5403\u836f\",\"color\":\"#F6DA49\",\"icon\":\"sl_remind_icon_chiyao\"},{\"title\":\"\u559d\u6c34\",\"color\":\"#8AF6BC\",\"icon\":\"sl_remind_icon_heshui\"},{\"title\":\"\u6ce1\u811a\",\"color\":\"#A6667E\",\"icon\":\"sl_remind_icon_paojiao\"},{\"title\":\"\u6563\u6b65\",\"color\":\"#C65C42\",\"icon\":\"sl_remind_icon_sanbu\"},{\"title\":\"\u5348\u4f11\",\"color\":\"#373B55\",\"icon\":\"sl_remind_icon_wuxiu\"}],[{\"title\":\"\u722c\u5c71\",\"color\":\"#A33232\",\"icon\":\"sl_remind_icon_pashan\"},{\"title\":\"\u805a\u4f1a\",\"color\":\"#9E8080\",\"icon\":\"sl_remind_icon_juhui\"},{\"title\":\"\u8df3\u821e\",\"color\":\"#DA170A\",\"icon\":\"sl_remind_icon_tiaowu\"},{\"title\":\"\u6253\u724c\",\"color\":\"#B26938\",\"icon\":\"sl_remind_icon_dapai\"},{\"title\":\"\u63a5\u9001\",\"color\":\"#373B57\",\"icon\":\"sl_remind_icon_jiesong\"},{\"title\":\"\u9493\u9c7c\",\"color\":\"#0AA8DA\",\"icon\":\"sl_remind_icon_diaoyu\"}],[{\"title\":\"\u6d4b\u8840\u7cd6\",\"color\":\"#5EA997\",\"icon\":\"sl_remind_icon_cexuetang\"},{\"title\":\"\u5403\u658b\",\"color\":\"#5E5F77\",\"icon\":\"sl_remind_icon_chizhai\"},{\"title\":\"\u7948\u798f\",\"color\":\"#8B6D54\",\"icon\":\"sl_remind_icon_qifu\"},{\"title\":\"\u6536\u79df\",\"color\":\"#9A5947\",\"icon\":\"sl_remind_icon_shouzu\"},{\"title\":\"\u517b\u8001\u91d1\",\"color\":\"#DA230A\",\"icon\":\"sl_remind_icon_yanglaojin\"}],[{\"title\":\"\u751f\u65e5\",\"color\":\"#469AFA\",\"icon\":\"sl_remind_icon_shengri\"},{\"title\":\"\u7eaa\u5ff5\u65e5\",\"color\":\"#884E31\",\"icon\":\"sl_remind_icon_jinianri\"},{\"title\":\"\u4f53\u68c0\",\"color\":\"#373B56\",\"icon\":\"sl_remind_icon_tijian\"},{\"title\":\"\u65c5\u6e38\",\"color\":\"#5EA996\",\"icon\":\"sl_remind_icon_lvyou\"},{\"title\":\"\u4fdd\u9669\",\"color\":\"#5E5F76\",\"icon\":\"sl_remind_icon_baoxian\"},{\"title\":\"\u8001\u5e74\u8ba4\u8bc1\",\"color\":\"#2C293D\",\"icon\":\"sl_remind_icon_laonianrenzheng\"}],[{\"title\":\"\u6bd5\u4e1a\",\"color\":\"#9A5946\",\"icon\":\"sl_remind_icon_biye\"},{\"title\":\"\u5de5\u4f5c\",\"color\":\"#5E5F75\",\"icon\":\"sl_remind_icon_gongzuo\"},{\"title\":\"\u7ed3\u5a5a\",\"color\":\"#DA230A\",\"icon\":\"sl_remind_icon_jiehun\"},{\"title\":\"\u751f\u5a03\",\"color\":\"#DA550A\",\"icon\":\"sl_remind_icon_shengwa\"},{\"title\":\"\u4e70\u8f66\",\"color\":\"#884E32\",\"icon\":\"sl_remind_icon_maiche\"},{\"title\":\"\u4e70\u623f\",\"color\":\"#3D4E53\",\"icon\":\"sl_remind_icon_maifang\"}]]"
            var oldList: List<List<RemindType>>? = null
            if (oldJson.isNotEmpty()) {
                try {
                    // The anonymous TypeToken keeps the nested generic type, so Gson builds
                    // List<List<RemindType>> and not raw maps.
                    oldList = Gson().fromJson(oldJson, object : TypeToken<List<List<RemindType>>>() {}.type)
                } catch (e: Exception) {
                }
            }
            // If parsing failed, indexing the empty fallback list throws
            // IndexOutOfBoundsException, as does any index outside 0 to 4.
            list.addAll((oldList ?: arrayListOf())[index])
        } else {
            // Same layout as the other set, with its own entries; some titles, colors and icons
            // appear in both sets.
            val normalJson = "[[{\"title\":\"\u6253\u5361\",\"color\":\"#5EA995\",\"icon\":\"sl_remind_icon_daka\"},{\"title\":\"\u5348\u4f11\",\"color\":\"#373B55\",\"icon\":\"sl_remind_icon_wuxiu\"},{\"title\":\"\u5b66\u4e60\",\"color\":\"#59E2B1\",\"icon\":\"sl_remind_icon_xuexi\"},{\"title\":\"\u905b\u72d7\",\"color\":\"#F6DA48\",\"icon\":\"sl_remind_icon_liugou\"},{\"title\":\"\u559d\u6c34\",\"color\":\"#8AF6BC\",\"icon\":\"sl_remind_icon_heshui\"},{\"title\":\"\u5403\u996d\",\"color\":\"#A6667E\",\"icon\":\"sl_remind_icon_chifan\"}],[{\"title\":\"\u8fd0\u52a8\",\"color\":\"#2C293D\",\"icon\":\"sl_remind_icon_yundong\"},{\"title\":\"\u5b58\u94b1\",\"color\":\"#EAE10D\",\"icon\":\"sl_remind_icon_cunqian\"},{\"title\":\"\u901b\u8857\",\"color\":\"#9A5945\",\"icon\":\"sl_remind_icon_guangjie\"},{\"title\":\"\u6253\u6e38\u620f\",\"color\":\"#9E8078\",\"icon\":\"sl_remind_icon_youxi\"},{\"title\":\"\u8d2d\u7269\",\"color\":\"#3D4E52\",\"icon\":\"sl_remind_icon_gouwu\"},{\"title\":\"\u770b\u5267\",\"color\":\"#98AD76\",\"icon\":\"sl_remind_icon_kanju\"}],[{\"title\":\"\u805a\u9910\",\"color\":\"#C65C40\",\"icon\":\"sl_remind_icon_jucan\"},{\"title\":\"\u53d1\u5de5\u8d44\",\"color\":\"#CC9856\",\"icon\":\"sl_remind_icon_gongzi\"},{\"title\":\"\u8fd8\u6b3e\",\"color\":\"#8B6D52\",\"icon\":\"sl_remind_icon_huankuan\"},{\"title\":\"\u623f\u79df\",\"color\":\"#C65C41\",\"icon\":\"sl_remind_icon_fangzu\"},{\"title\":\"\u6447\u53f7\",\"color\":\"#A33231\",\"icon\":\"sl_remind_icon_yaohao\"},{\"title\":\"\u6c47\u62a5\",\"color\":\"#9E8079\",\"icon\":\"sl_remind_icon_huibao\"}],[{\"title\":\"\u751f\u65e5\",\"color\":\"#469AFA\",\"icon\":\"sl_remind_icon_shengri\"},{\"title\":\"\u7eaa\u5ff5\u65e5\",\"color\":\"#884E31\",\"icon\":\"sl_remind_icon_jinianri\"},{\"title\":\"\u4f53\u68c0\",\"color\":\"#373B56\",\"icon\":\"sl_remind_icon_tijian\"},{\"title\":\"\u65c5\u6e38\",\"color\":\"#5EA996\",\"icon\":\"sl_remind_icon_lvyou\"},{\"title\":\"\u4fdd\u9669\",\"color\":\"#5E5F76\",\"icon\":\"sl_remind_icon_baoxian\"},{\"title\":\"\u8003\u8bd5\",\"color\":\"#8B6D53\",\"icon\":\"sl_remind_icon_kaoshi\"}],[{\"title\":\"\u6bd5\u4e1a\",\"color\":\"#9A5946\",\"icon\":\"sl_remind_icon_biye\"},{\"title\":\"\u604b\u7231\",\"color\":\"#A33230\",\"icon\":\"sl_remind_icon_lianai\"},{\"title\":\"\u7ed3\u5a5a\",\"color\":\"#DA230A\",\"icon\":\"sl_remind_icon_jiehun\"},{\"title\":\"\u5de5\u4f5c\",\"color\":\"#5E5F75\",\"icon\":\"sl_remind_icon_gongzuo\"},{\"title\":\"\u4e70\u8f66\",\"color\":\"#884E32\",\"icon\":\"sl_remind_icon_maiche\"},{\"title\":\"\u4e70\u623f\",\"color\":\"#3D4E53\",\"icon\":\"sl_remind_icon_maifang\"}]]"
            var normalList: List<List<RemindType>>? = null
            if (normalJson.isNotEmpty()) {
                try {
                    normalList = Gson().fromJson(normalJson, object : TypeToken<List<List<RemindType>>>() {}.type)
                } catch (e: Exception) {
                }
            }
            // Same fallback and index rule as the 50-plus branch.
            list.addAll((normalList ?: arrayListOf())[index])
        }
        return list
    }

    /**
     * The saveResult property's getter is renamed through JvmName, so this explicit getter can
     * keep the JVM name getSaveResult without a signature clash.
     */
    fun getSaveResult(): MutableLiveData<RemindBean?> {
        return saveResult
    }

    fun saveRemind(bean: RemindBean) {
        // Set on the caller's thread before the coroutine starts, so the bean sent to saveRemind
        // already carries the current user's id. The same bean is also given to SaveRemindSuccess.
        bean.userId = UserManager.getInstance().userId
        doUILaunch {
            doIOResult { RemindRequest.getInstance().saveRemind(bean) }
                .catchSuccess(SaveRemindSuccess(this@RemindViewModel,bean))
                ?.notifyError(SaveRemindError(this@RemindViewModel))
        }
    }



    /**
     * No arguments: the request itself decides what local data to upload, and the result reaches
     * uploadResult only through the two handlers built with this view model.
     */
    fun uploadLocal() {
        doUILaunch {
            doIOResult { RemindRequest.getInstance().uploadLocal() }
                .catchSuccess(UploadLocalSuccess(this@RemindViewModel))
                ?.notifyError(UploadLocalError(this@RemindViewModel))
        }
    }
}
