package oms.mmc.almanac.gm.remind.vm

import oms.mmc.almanac.gm.remind.bean.RemindBean

/**
 * The reminders' requests, as RemindViewModel and the import call them: each hands on to the
 * request function of its own file (server list, add/save and delete, the local queries by
 * period, and the first upload of reminds kept on the device).
 */
class RemindRequest private constructor() {

    fun deleteRemind(bean: RemindBean): Boolean = deleteRemindRequest(bean)

    fun getDayRemindList(): List<RemindBean> = queryDayReminds()

    suspend fun getWeekRemindList(): List<RemindBean> = oms.mmc.almanac.gm.remind.vm.getWeekRemindList()

    fun getMonthRemindList(): List<RemindBean> = queryMonthReminds()

    suspend fun getYearRemindList(): List<RemindBean> = oms.mmc.almanac.gm.remind.vm.getYearRemindList()

    fun getLifeRemindList(): List<RemindBean> = queryLifeReminds()

    fun getRemindDetail(id: Int): RemindBean = queryRemindDetail(id)

    suspend fun getRemindList(type: Int): List<RemindBean> = fetchRemindList(type)

    suspend fun saveRemind(bean: RemindBean): RemindBean = saveRemindCoroutine(bean)

    suspend fun uploadLocal(): Boolean = uploadLocalCoroutine()

    companion object {
        private val INSTANCE = RemindRequest()

        @JvmStatic
        fun getInstance(): RemindRequest = INSTANCE
    }
}

/* The handlers of the view model's results, under the names RemindViewModel gives them. */
internal typealias DeleteRemindSuccess = DeleteRemindSuccessConsumer
internal typealias DeleteRemindError = DeleteRemindErrorConsumer
internal typealias DayRemindListSuccess = DayRemindSuccessConsumer
internal typealias DayRemindListError = DayRemindErrorConsumer
internal typealias WeekRemindListSuccess = WeekRemindSuccessConsumer
internal typealias WeekRemindListError = WeekRemindErrorConsumer
internal typealias MonthRemindListSuccess = MonthRemindSuccessConsumer
internal typealias MonthRemindListError = MonthRemindErrorConsumer
internal typealias YearRemindListSuccess = YearRemindSuccessConsumer
internal typealias YearRemindListError = YearRemindErrorConsumer
internal typealias LifeRemindListSuccess = LifeRemindSuccessConsumer
internal typealias LifeRemindListError = LifeRemindErrorConsumer
internal typealias RemindDetailSuccess = RemindDetailSuccessConsumer
internal typealias RemindDetailError = RemindDetailErrorConsumer
internal typealias RemindListSuccess = RemindListSuccessConsumer
internal typealias SaveRemindSuccess = SaveRemindCheckSuccessConsumer
internal typealias SaveRemindError = SaveRemindCheckErrorConsumer
internal typealias UploadLocalSuccess = UploadLocalCheckSuccessConsumer
internal typealias UploadLocalError = UploadLocalCheckErrorConsumer
