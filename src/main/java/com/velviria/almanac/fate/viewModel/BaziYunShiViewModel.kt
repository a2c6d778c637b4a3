/*
 * Builds the scrolling list for a person's fortune on a chosen day. requestDayYunShi fetches that
 * day's reading and stores its row items, then starts three follow-ups: the ad page, the daily
 * line and the question answers. Each follow-up reports back through updateList, which rebuilds
 * dataItems in a fixed order from the stored items and the ad blocks and hands the list to
 * mainAdapter. loadRecordList pages the saved person records into archivesList separately.
 */
package com.velviria.almanac.fate.viewModel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.util.res.GsonUtils
import com.talvavan.pay.http.HeaderBuilder
import com.talvavan.pay.model.RecordModel
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.YunShiData
import com.velviria.almanac.base.bean.YunshiToday
import com.velviria.almanac.base.ext.StringExt
import com.velviria.almanac.base.ext.formatCalendar
import com.velviria.almanac.base.util.ApiRequests
import com.velviria.almanac.coroutine.other.catchSuccess
import com.velviria.almanac.coroutine.other.handleResult
import com.velviria.almanac.coroutine.other.notifyError
import com.velviria.almanac.expansion.formatCalendarDate
import com.velviria.almanac.expansion.formatDateLocale
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.expansion.reformatDate
import com.velviria.almanac.fate.bean.DailyBean
import com.velviria.almanac.fate.bean.DayData
import com.velviria.almanac.fate.bean.JingSuanDayBean
import com.velviria.almanac.fate.bean.Today
import com.velviria.almanac.fate.holder.today.DayChartHolder
import com.velviria.almanac.fate.holder.today.DayTagHolder
import com.velviria.almanac.fate.holder.today.DayYunHolder
import com.velviria.almanac.fate.holder.today.FateDayShiChenHolder
import com.velviria.almanac.fate.holder.today.FateQuestionHolder
import com.velviria.almanac.mvp.exception.DataCheckException
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.utils.Utils
import network.executeRequest
import http.HttpClient
import converter.JsonConverter
import fate.QifuBinder
import app.almanac.display.DateUtils
import account.RecordModelCache
import locale.widget.LocaleHelper
import app.util3.KvStore
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdDataModel
import java.util.Calendar
import java.util.TimeZone

class BaziYunShiViewModel : BaziDayViewModel() {
    val mainAdapter by lazy { BaseMultiTypeAdapter() }
    /**
     * Scratch list that updateList clears and refills on every call; the adapter receives it whole
     * through resetNotify.
     */
    private val dataItems = mutableListOf<Any>()

    /**
     * Created once and added by updateList on every rebuild, so this row is present even before
     * any day data arrives.
     */
    val qifuItem by lazy {
        QifuBinder.QifuItem()
    }
    /**
     * The five day rows stay null until a day response fills them, and updateList skips any that
     * are null. A later response whose today is null leaves the previous day's rows in place.
     */
    var tagItem: DayTagHolder.DayTagItem? = null
    var shiChenItem: FateDayShiChenHolder.ShiChenItem? = null
    var questionItem: FateQuestionHolder.QuestionItem? = null
    var yunItem: DayYunHolder.DayYunItem? = null
    var chartItem: DayChartHolder.DayChartItem? = null

    /**
     * Starts as an empty ArrayList, so loadRecordList can dereference value with !! unless
     * something else sets it to null.
     */
    val archivesList = MutableLiveData<MutableList<RecordModel>>(ArrayList())

    val pageBottomData = MutableLiveData<AdBlockModel>()
    /**
     * Holds the ad blocks other than the bottom one, for updateList to pick from by flag.
     */
    private val pageSourceList: MutableList<AdBlockModel> by lazy { mutableListOf() }
    /**
     * Loads the ad page with the fixed id "242". The callback clears the kept blocks first, so a
     * null response leaves none, and it ends with updateList.
     */
    fun loadPageData() {
        ApiClient.loadAdPage("242") { data: AdDataModel? ->
            pageSourceList.clear()
            data?.data?.let {
                for (block: AdBlockModel in it) {
                    // The bottom block is published on its own LiveData and not kept for the list;
                    // if several carry this flag, the last one wins.
                    if (block.flag == "bazi_yunshi_bottom") {
                        pageBottomData.value = block
                    } else {
                        pageSourceList.add(block)
                    }
                }
            }
            updateList()
        }
    }

    /**
     * Requests pages of 20 records. A refresh rebuilds the list as the sample record, then the
     * user's records, then one blank RecordModel, while a load-more only appends.
     */
    fun loadRecordList(
        isRefresh: Boolean,
        isPull: Boolean = false,
    ) {
        doUILaunch {
            val data = doIOResult {
                val p = getLoadPage(isRefresh)
                ApiClient.getRecordModelList(p, 20)
            }
            handleResult(data, { result ->
                val userList: List<RecordModel> = result.list ?: throw DataCheckException(code = 1005)
                val list = archivesList.value!!
                if (isRefresh) {
                    list.clear()
                    list.add(RecordModelCache.createSampleRecord())
                    list.addAll(userList)
                    list.add(RecordModel())
                } else {
                    list += userList
                }
                // Assigns the same mutated list object back so observers are notified.
                archivesList.value = list
                // A full page of 20 means more may follow; for example, 20 records report a next
                // page, while 19 do not.
                pullSuccess(isRefresh, isPull, result.list.size >= 20)
            }, pullErrorConsumer(isRefresh))
        }
    }

    /**
     * Fetches the day reading for the given person, treating a null user as an empty birthday and
     * gender 0. On success it fills the day rows and then starts the ad, daily and question
     * requests; on failure it reports loadingError.
     */
    fun requestDayYunShi(user: RecordModel?, date: Calendar, isNeedAd: Boolean = true) {
        // The stored birthday uses the pattern yyyyMMddHHmm, and this endpoint expects the same
        // moment as yyyy-MM-dd HH:mm:ss.
        val fateTime = reformatDate(user?.birthday ?: "", "yyyyMMddHHmm", "yyyy-MM-dd HH:mm:ss")
        loading()
        val gender = if (user?.isMale == true) 1 else 0
        doUILaunch {
            val result = doIOResult {
                val name = user?.name
                val birthday = fateTime
                val method = HttpMethod.GET
                val host = ApiClient.getApiHost()
                // Headers are built for the same host, method and path as the request URL below;
                // they have to match the request that is actually sent.
                val headers = HeaderBuilder.build(host, method.toString(), "/algorithm/v1/newyunshi")
                val param = HttpParams().apply {
                    put("name", name)
                    put("gender", gender.toString())
                    put("birthday", birthday)
                    put("processTime", date.time.formatDateLocale("yyyy-MM-dd HH:mm:ss"))
                    // The home place is always sent with this fixed value; it is not taken from
                    // the user.
                    put("homePlace", "北京市-北京市-北京市")
                    put("optionalList", 0)
                }
                val url = ApiClient.buildHttpsUrl(ApiClient.getApiHost()) + "/algorithm/v1/newyunshi"
                val response = HttpClient.get<String>(url).executeRequest(param, headers, 2)
                // The body's "data" field is an encrypted string. It is decrypted first and only
                // then parsed as JSON.
                val data = JsonParser().parse(response).asJsonObject.get("data")
                val json = StringExt.decrypt(data.asString)
                // If Gson returns null, an empty BaseBean is used instead, so catchSuccess gets a
                // model with no data rather than null.
                Gson().fromJson<BaseBean<YunShiData>>(json, object : TypeToken<BaseBean<YunShiData>>() {}.type)
                    ?: BaseBean()
            }
            result.catchSuccess { model: BaseBean<YunShiData> ->
                model.data?.today?.also { dayData ->
                    yunItem = DayYunHolder.DayYunItem(dayData, date)
                    chartItem = DayChartHolder.DayChartItem(dayData, date)
                    tagItem = DayTagHolder.DayTagItem(dayData, date)
                    dayData.new_figures?.also {
                        // The hour row is only replaced when new_figures is present; otherwise any
                        // earlier hour row stays.
                        shiChenItem = FateDayShiChenHolder.ShiChenItem(it, date)
                    }
                }

                if (isNeedAd) {
                    loadPageData()
                }
                // These two requests run concurrently with the ad page, and each ends in its own
                // UI update.
                requestDaily(date)
                requestQuestion(user, date)
            }?.notifyError {
                loadingError()
            }
        }
    }

    /**
     * Finds the daily line for the given date and writes it into the tag row. Nothing changes if
     * tagItem is still null or no entry falls on that day.
     */
    fun requestDaily(calendar: Calendar) {
        doUILaunch {
            doIOResult {
                val application = Utils.getApp()
                val dailyContentsParams = HttpParams().run {
                    put("lang", LocaleHelper.getLocaleTag(application))
                    put("timezone", TimeZone.getDefault().id)
                    this
                }

                val nowCal = Calendar.getInstance()
                val yesterdayCal = Calendar.getInstance().apply {
                    add(Calendar.DAY_OF_MONTH, -1)
                }
                // The cache key holds today's date, not the requested date, and yesterday's key is
                // removed on each call so only one day's entry remains.
                val saveKey = "day_yunshi_${nowCal.formatCalendarDate("yyyyMMdd")}"
                // 删除之前的缓存
                KvStore.remove("day_yunshi_${yesterdayCal.formatCalendarDate("yyyyMMdd")}")
                var json = KvStore.getString(saveKey)
                if (json.isNullOrEmpty()) {
                    val req = HttpClient.get<DailyBean>("https://api.example" + "/api/v3/daily/contents").apply {
                        params(dailyContentsParams)
                        // When KvStore has nothing, the network request still uses the HTTP
                        // client's own cache, which stays valid for today.
                        cacheMode(CacheMode.VALID_FOR_TODAY)
                        cacheTime(2)
                        converter(JsonConverter(object : TypeToken<DailyBean>() {}.type))
                    }
                    val response = req.adapt().execute()
                    if (response != null && response.isSuccessful) {
                        response.body
                    } else {
                        // A failed or missing response is rethrown, so catchSuccess is skipped.
                        throw response?.error ?: UnknownError()
                    }
                } else {
                    GsonUtils.fromJson<DailyBean>(json, object : TypeToken<DailyBean>() {}.type)
                }
            }.catchSuccess {
                for (include in it.data) {
                    val c = Calendar.getInstance().apply {
                        add(Calendar.DATE, 1)
                    }
                    // Entry times are in seconds and are scaled to milliseconds: 1700000000
                    // becomes 1700000000000. The first entry on the same GMT+8 day as the
                    // requested date wins.
                    if (DateUtils.isSameDayGmt8(include.time * 1000L, calendar.timeInMillis)) {
                        tagItem?.apply {
                            yiYan = include.body
                        }
                        tagItem?.apply {
                            // Updates just this row in the adapter instead of rebuilding the whole
                            // list.
                            mainAdapter.addOrUpdate(this)
                        }
                        break
                    }
                }
            }
        }
    }

    /**
     * Fetches the day's question answers. Every outcome (answers, no answers or an error) ends in
     * updateList, which also calls loadingSuccess, so this request closes the loading state
     * started by requestDayYunShi.
     */
    fun requestQuestion(
        model: RecordModel?,
        calendar: Calendar,
    ) {
        doUILaunch {
            // 2.从联网获取答案
            val data = doIOResult {
                val method = HttpMethod.GET
                val apiHost = ApiClient.getApiHost()
                val headers = HeaderBuilder.build(apiHost, method.toString(), "/algorithm/v2/bzdjp/meiriyunshi")
                // The shared request headers are merged on top of the signed headers for this
                // path.
                headers.put(ApiRequests.buildHeaders())
                val params = HttpParams().apply {
                    put("name", model?.name)
                    put("time", calendar.formatCalendar("yyyyMMddHHmm"))
                    // Here the stored birthday is parsed with seconds and re-sent without them. A
                    // birthday that fails to parse is sent as null.
                    put("birthday", model?.birthday?.parseDate("yyyyMMddHHmmss")?.formatDateLocale("yyyyMMddHHmm"))
                    put("gender", model?.gender)
                    put("mmc_lang", ApiRequests.getLanguageCode())
                    put("type", "today")
                }
                val url = ApiClient.buildHttpsUrl(ApiClient.getApiHost()) + "/algorithm/v2/bzdjp/meiriyunshi"
                val response = HttpClient.get<String>(url).executeRequest(params, headers, 2)
                val data = JsonParser().parse(response).asJsonObject.get("data")
                val json = StringExt.decrypt(data.asString)
                val model = com.velviria.almanac.util.res.GsonUtils.fromJson<JingSuanDayBean>(json, object : TypeToken<JingSuanDayBean>() {}.type)
                model
            }
            data.catchSuccess { model: JingSuanDayBean ->
                // 2.1 若答案非空，选择显示在列表的位置
                val needShow = model.today?.questions?.isNotEmpty() ?: false
                if (needShow) {
                    // The question row is created once and then reused; later days only replace
                    // its today data. When there are no answers, the existing row is kept as it
                    // is.
                    if (questionItem == null) {
                        questionItem = FateQuestionHolder.QuestionItem(model.today, calendar)
                    }
                    // 更新条目数据
                    questionItem?.apply {
                        this.today = model.today
                    }
                    updateList()
                } else {
                    updateList()
                }
            }?.notifyError {
                updateList()
            }
        }
    }

    /**
     * The day tabs' rows from the day's reading (BaziDayViewModel's request): the day five times, one for each of
     * the tabs' day holders, which pick theirs by position.
     */
    override fun dayItems(day: YunshiToday, date: Calendar): List<Any> =
        Gson().fromJson(Gson().toJsonTree(day), DayData::class.java).let { data -> List(5) { data } }

    /** The day tabs' question row is the day's Today itself. */
    override fun questionItem(today: Today, date: Calendar): Any = today

    /**
     * Rebuilds the list in a fixed order: tools block, chart, top banner, prayer row, fortune
     * guide, hour reading, tag, questions. Each absent part is skipped. For example, before any
     * day data arrives, only the tools block, the banner and the prayer row can appear.
     */
    fun updateList() {
        // 3.更新UI
        loadingSuccess()
        dataItems.clear()

        // 预测工具
        for (block in pageSourceList) {
            // Only the first block with this flag is used.
            if (block.flag == "bazi_yunshi_tools") {
                dataItems += block
                break
            }
        }

        chartItem?.also { item ->
            dataItems += item
        }

        for (block in pageSourceList) {
            // The first top-banner block that has ads is used; a banner block whose ad list is
            // empty is passed over.
            if (block.flag != "bazi_yunshi_topbanner") {
                continue
            }
            val list = block.adList
            if (!list.isNullOrEmpty()) {
                dataItems += block
                break
            }
        }

        dataItems += qifuItem

        // 运势指引
        yunItem?.also { item ->
            dataItems += item
        }

        // 时辰解读
        shiChenItem?.also { item ->
            dataItems += item
        }

        tagItem?.also { item ->
            dataItems += item
        }

        questionItem?.also {
            dataItems += it
        }

        // Replaces the adapter's contents with the rebuilt list and refreshes the view.
        mainAdapter.resetNotify(dataItems)
    }
}
