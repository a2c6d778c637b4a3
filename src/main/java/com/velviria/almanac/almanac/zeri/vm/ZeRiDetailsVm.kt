/*
 * ViewModel for a date-selection (zeri) detail page that keeps the ZeriType given to init and
 * fills LiveData with up to four other lucky days, ad page blocks and one Q&A entry. init must run
 * first, because isMarry and onMoreLuckDayClick read the stored type and do nothing useful while
 * it is null. loadOtherLuckDay takes one of two paths. For types other than id 13 it scans local
 * almanac data day by day. For id 13 it queries the server and passes the dates through
 * marryResultFilter. getZeRiTips parses a JSON list and publishes the entry whose id matches.
 */
package com.velviria.almanac.almanac.zeri.vm

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpParams
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.almanac.bean.ZeriQA
import com.velviria.almanac.almanac.zeri.bean.ResultData
import com.velviria.almanac.almanac.zeri.bean.ZeriResult
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.coroutine.other.onCheckError
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.expansion.endOfDay
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.modelnterface.module.almanac.data.ZeriType
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.utils.Utils
import app.almanac.display.DateUtils
import app.remind2.AlmanacNavigator
import app.promo.OnlineParams
import converter.JsonConverter
import http.HttpClient
import oms.mmc.repository.dto.model.AdBlockModel
import java.util.Calendar
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine

class ZeRiDetailsVm : LoadingViewModel() {
    /**
     * Set only by loadOtherLuckDay, with at most four days and never the item's own day.
     */
    val otherLuckDayData = MutableLiveData<List<AlmanacData>>()
    /**
     * Holds the page block flagged "zeri_result_details_button"; that block is kept out of
     * pageListData.
     */
    val buttonData = MutableLiveData<AdBlockModel>()
    val pageListData = MutableLiveData<List<AdBlockModel>>()
    val zeriQAData = MutableLiveData<ZeriQA?>()

    /**
     * Null until init runs; while null, isMarry returns false and onMoreLuckDayClick returns
     * without navigating.
     */
    private var zeriType: ZeriType? = null

    fun init(item: ResultData.Item) {
        zeriType = item.zeriType
    }

    fun isMarry(): Boolean {
        return (zeriType?.id == 13 || zeriType?.id == 28)
    }

    fun onMoreLuckDayClick(view: View) {
        val type = zeriType ?: return
        AlmanacNavigator.openZeriDate(view.context, type)
    }

    /**
     * 过滤取其常用吉日
     */
    fun marryResultFilter(
        list: List<ResultData.Item>?,
        targetCal: Calendar,
        maleCal: Calendar,
        femaleCal: Calendar
    ): List<AlmanacData> {
        // Each item's year, month and day strings become a calendar (month minus one, since
        // Calendar months start at 0). A non-numeric string makes parseInt throw. A null list
        // gives an empty result, and kept days stay in server order.
        return mutableListOf<AlmanacData>().apply {
            list?.let {
                for (item in it) {
                    val calendar = Calendar.getInstance().apply {
                        set(
                            Integer.parseInt(item.year),
                            Integer.parseInt(item.month) - 1,
                            Integer.parseInt(item.day)
                        )
                    }
                    calendar.endOfDay()
                    // A day is dropped when its animal index plus 6, mod 12, equals the index of a
                    // person's birth-year animal, so day animal 2 clashes with person index 8. A
                    // calendar at epoch 0 means that person is unknown, and their check is
                    // skipped.
                    val data = AlmanacHelper.getCachedAlmanacData(Utils.getApplication(), calendar)
                    // 跳过目标日期
                    if (DateUtils.isSameDay(targetCal, calendar)) continue
                    // 过滤与男方生肖相冲的日子
                    if (maleCal.timeInMillis != 0L && (data.animal + 6) % 12 == Lunar.getAnimalIndex(
                            maleCal.get(Calendar.YEAR)
                        )
                    )
                        continue
                    // 过滤与女方生肖相冲的日子
                    if (femaleCal.timeInMillis != 0L && (data.animal + 6) % 12 == Lunar.getAnimalIndex(
                            femaleCal.get(Calendar.YEAR)
                        )
                    )
                        continue
                    add(data)
                }
            }
        }
    }

    /**
     * 加载其他吉日，最多取4天
     */
    fun loadOtherLuckDay(item: ResultData.Item) {
        // The item's own day, which is excluded from the results on both paths.
        val cal = Calendar.getInstance().apply { timeInMillis = item.timeStamp }
        val app = Utils.getApplication()
        // Used as the substring searched for in each day's yi text and sent to the server as
        // "choice".
        val typeName = item.zeriType.name ?: item.zeriType.shownName
        val typeId = item.zeriType?.id ?: 13
        doUILaunch {
            doIOResult {
                mutableListOf<AlmanacData>().apply {
                    if (item.zeriType?.id != 13) {
                        val calendar = Calendar.getInstance()
                        // The scan covers the same three-month window as the server query.
                        val endCal = Calendar.getInstance().apply { add(Calendar.MONTH, 3) }
                        // Scans forward one day at a time from today, skipping the item's own day,
                        // until four matches are found, the window ends or the coroutine is cancelled.
                        do {
                            // The calendar must advance before continue, because continue in a
                            // do-while jumps to the condition; without the add, the same day would
                            // repeat until cancellation.
                            if (DateUtils.isSameDay(calendar, cal)) {
                                calendar.add(Calendar.DATE, 1)
                                continue
                            }
                            val data =
                                AlmanacHelper.getCachedAlmanacData(app, calendar)
                            val yi = data.yidata.toString()
                            // Matching is by substring. A type name found anywhere in the day's yi
                            // text counts, so a day whose text contains several activities can
                            // match more than one type.
                            if (!TextUtils.isEmpty(yi) && yi.contains(typeName)) {
                                add(data)
                            }
                            calendar.add(Calendar.DATE, 1)
                        } while (size < 4 && isActive && calendar.before(endCal))
                    } else {
                        val startCal = Calendar.getInstance()
                        val endCal = Calendar.getInstance().apply { add(Calendar.MONTH, 3) }
                        // When a birth date is missing, an epoch-0 calendar stands in so that
                        // marryResultFilter skips that person's check; it is sent as 0 seconds.
                        val femaleCal = item.femaleCalendar ?: Calendar.getInstance().apply {
                            timeInMillis = 0
                        }
                        val maleCal = item.maleCalendar ?: Calendar.getInstance().apply {
                            timeInMillis = 0
                        }
                        // All times are sent in whole epoch seconds. One page of up to 1000 dates
                        // is requested for the same three-month window that the local scan uses.
                        val params = HttpParams().apply {
                            put("choice", typeName)
                            put("choice_id", typeId)
                            put("start", startCal.timeInMillis / 1000)
                            put("end", endCal.timeInMillis / 1000)
                            put("male", maleCal.timeInMillis / 1000)
                            put("female", femaleCal.timeInMillis / 1000)
                            put("page", 1)
                            put("limit", 1000)
                        }
                        val req = HttpClient.get<ZeriResult>("https://almanac-api.example/api/v3/choice.json")
                        // The request runs synchronously inside the block. It resumes with the
                        // body on success, or throws the response's exception, or UnknownError
                        // when there is none.
                        val result = suspendCancellableCoroutine<ZeriResult> { cont ->
                            val type =
                                object : TypeToken<ZeriResult>() {}.type
                            req.params(params)
                            req.converter(JsonConverter<ZeriResult>(type))
                            val response = req.adapt().execute()
                            if (response != null && response.isSuccessful) {
                                cont.resume(response.body())
                            } else {
                                cont.resumeWithException(response?.exception() ?: UnknownError())
                            }
                        }
                        // The filtered days are copied in order; return@apply ends the copy once
                        // four are held, so later dates are ignored.
                        marryResultFilter(
                            result.dates?.list,
                            cal,
                            maleCal,
                            femaleCal
                        ).forEach { almanac ->
                            add(almanac)
                            if (size >= 4) {
                                return@apply
                            }
                        }
                    }
                }
            }.onCheckSuccess {
                // The LiveData changes only on success. The error branch is empty, so a failed
                // load leaves the previous value in place.
                otherLuckDayData.value = it
            }?.onCheckError {

            }
        }
    }

    fun loadPageData() {
        // Page "283" is loaded; a null page leaves both LiveData values untouched.
        ApiClient.loadAdPage("283") { page ->
            page ?: return@loadAdPage
            mutableListOf<AdBlockModel>().apply {
                for (item in page.data) {
                    // If several blocks carry this flag, the last one wins. All other blocks go to
                    // pageListData in page order.
                    if (item.flag == "zeri_result_details_button") {
                        buttonData.value = item
                        continue
                    }
                    add(item)
                }
                pageListData.value = this
            }
        }
    }

    fun getZeRiTips(context: Context, id: Int) {
        doUILaunch {
            doIOResult {
                // The asset file zeri.json is read on every call and passed as the second argument
                // to the online parameter "zeri_1002".
                var list = OnlineParams.getInstance().getParam(
                    "zeri_1002", com.velviria.almanac.util.AssetFileUtil.readAssetText(
                        context,
                        "zeri.json"
                    )
                )
                // An empty string or a parse failure yields an empty list, which later makes the
                // published value null.
                val list1: List<ZeriQA>? = if (list.isNullOrEmpty()) {
                    null
                } else {
                    try {
                        val listType = object : TypeToken<List<ZeriQA>>() {}.type
                        Gson().fromJson<List<ZeriQA>>(list, listType)
                    } catch (e: Exception) {
                        null
                    }
                }
                list1 ?: mutableListOf()
            }.onCheckSuccess {
                // 黄历择日，针对同一个字段，后台详情文案 > 本地
                var result: ZeriQA? = null

                // Only the first entry whose id matches is kept; with no match, zeriQAData is set
                // to null.
                run {
                    it.forEach { item ->
                        if (item.getId() == id) {
                            result = item
                            return@run
                        }
                    }
                }
                zeriQAData.setValue(result)
            }?.onCheckError {

            }
        }
    }

    /**
     * Maps activity names to group labels, and several keys share one label: 理发 and 美甲浴足 both map
     * to 理发美甲.
     */
    val map = HashMap<String, String>().apply {
        put("理发", "理发美甲")
        put("美甲浴足", "理发美甲")
        put("买房", "租房购房")
        put("探亲访友", "探亲访友")
        put("打扫卫生", "清洁扫除")
        put("清扫房屋", "清洁扫除")
        put("旅游出行", "旅游出行")
        put("签订合同", "签订合同")
        put("交易", "生意交易")
        put("纳财", "购买彩票")
    }
}
