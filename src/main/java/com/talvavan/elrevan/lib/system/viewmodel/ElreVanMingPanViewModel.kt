/*
 * Fetches chart data and daily fortune data for the record in RecordModelCache and exposes them
 * through two LiveData fields. requestElreVanData turns the callback-based ElreVanDataApi request
 * into a suspend call that resumes with the response's DataBean, or with null on error. loadData
 * and loadDailyYun call loading(), then call it inside doUILaunch, and the callbacks report
 * loadingSuccess or loadingError. loadDailyYun asks for the given day and the day after and
 * publishes whichever results came back as one list.
 */
package com.talvavan.elrevan.lib.system.viewmodel

import account.RecordModelCache
import androidx.lifecycle.MutableLiveData
import app.util2.DateFormatter
import com.velviria.almanac.mvvm.LoadingViewModel
import com.lzy.okgo.model.Response as HttpResponse
import json.JsonResponseConverter
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import oms.mmc.fortunetelling.independent.elrevan.bean.DataBean
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanDailyYunChengBean
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanDataBean
import oms.mmc.fortunetelling.independent.elrevan.net.ElreVanRequestType
import elrevan.ElreVanDataApi
import java.util.Calendar

class ElreVanMingPanViewModel : LoadingViewModel() {
    val elreVanData = MutableLiveData<DataBean>()
    val dailyData = MutableLiveData<List<ElreVanDailyYunChengBean>>()

    /**
     * Suspends until the network or cache callback resumes it; the name, gender and birthday
     * always come from the stored record, so callers vary only the period arguments.
     */
    private suspend fun requestElreVanData(
        type: String,
        mYear: Int,
        mMonth: Int,
        yunshiTime: String
    ): DataBean? = suspendCancellableCoroutine { continuation ->
        // Without a stored record the continuation is never resumed
        val model = RecordModelCache.recordLiveData.value ?: return@suspendCancellableCoroutine
        val fullBirthday = model.birthday!!
        // Drops the last four characters of the stored birthday; a value shorter than four
        // characters makes substring throw.
        val birthday = fullBirthday.substring(0, fullBirthday.length - 4)
        val gender = model.gender
        ElreVanDataApi.getInstance()
            .getDoushuRequest(model.name, birthday, gender, mYear, mMonth, yunshiTime, type, YunShiTabViewModel::class.java.name)
            .execute(object : JsonResponseConverter<ElreVanDataBean>() {
                // Resumes with the body's data, null when it has none; loading is marked successful either way.
                override fun onSuccess(response: HttpResponse<ElreVanDataBean>) {
                    loadingSuccess()
                    val data = response.body()?.data
                    // A cache hit followed by the network response calls onSuccess twice, and the
                    // isActive check stops the second call from resuming a continuation that has
                    // already resumed.
                    if (continuation.isActive) {
                        continuation.resume(data)
                    }
                }

                override fun onError(response: HttpResponse<ElreVanDataBean>) {
                    super.onError(response)
                    loadingError()
                    if (continuation.isActive) {
                        continuation.resume(null)
                    }
                }

                override fun onCacheSuccess(response: HttpResponse<ElreVanDataBean>) {
                    super.onCacheSuccess(response)
                    onSuccess(response)
                }
            })
    }

    /**
     * 每日运程
     */
    fun loadDailyYun(currentDate: Calendar) {
        loading()
        doUILaunch {
            val yunshiTime = DateFormatter.formatDate(currentDate)
            // Advances the caller's Calendar in place, so it is a day later once this runs.
            currentDate.add(Calendar.DATE, 1)
            val nextDayTime = DateFormatter.formatDate(currentDate)
            // Each async is awaited at once, so tomorrow's request starts only after today's
            // finishes.
            val todayYunCheng = async { requestElreVanData(ElreVanRequestType.dailyYunCheng.toString(), 0, -1, yunshiTime!!) }.await()
            val tomorrowYunCheng = async { requestElreVanData(ElreVanRequestType.dailyYunCheng.toString(), 0, -1, nextDayTime!!) }.await()
            val list = arrayListOf<ElreVanDailyYunChengBean>()
            todayYunCheng?.dailyYunCheng?.let { list.add(it) }
            tomorrowYunCheng?.dailyYunCheng?.let { list.add(it) }
            // Holds zero to two entries, today's first; if today's request fails, the only entry
            // is tomorrow's.
            dailyData.value = list
        }
    }

    fun loadData(type: String, mYear: Int = 0, mMonth: Int = -1, yunshiTime: String = "") {
        loading()
        doUILaunch {
            val data = async { requestElreVanData(type, mYear, mMonth, yunshiTime) }.await()
            // A null result leaves the previous value in place.
            data?.let { elreVanData.value = it }
        }
    }
}
