/*
 * Loads the default user's fortune reading and daily question answer over HTTP and publishes them,
 * with a formatted birthday label, through LiveData fields that the UI observes. readContent runs
 * inside doUILaunch and issues two GET requests one after the other, each on Dispatchers.IO. Each
 * request goes through a suspend wrapper that executes the OkGo request in place and resumes once
 * with a Response holding either a body or an exception. requestYinYuan reuses the question
 * endpoint with a chosen questionId and fills contentList and status instead. Every call re-reads
 * the default user from UserFileStore, so a changed user takes effect on the next call.
 */
package com.velviria.almanac.fate.viewModel

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.util.res.GsonUtils
import com.talvavan.pay.http.HeaderBuilder
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.utils.HttpUtils
import com.velviria.almanac.base.AlmanacApplication
import com.velviria.almanac.base.ext.StringExt
import com.velviria.almanac.base.util.SuperNetManager
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.FateEntryBean
import com.velviria.almanac.fate.bean.FortunePluginBean
import com.velviria.almanac.fate.bean.TenQuestionBean
import app.config.HostConfig
import date.DateConverter
import converter.JsonConverter
import http.HttpClient
import oms.mmc.fast.vm.BaseViewModel
import oms.mmc.fast.vm.model.Response
import org.json.JSONObject
import user.file.UserFileStore
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class FateViewModel : BaseViewModel() {

    /**
     * Holds the default user as of construction; only changeDefaultUser refreshes it, and
     * readContent does not.
     */
    var user = MutableLiveData(UserFileStore.getDefaultUser())

    /**
     * Display label built from a stored birthday in yyyyMMddHHmm form, e.g. "199005201430" becomes
     * "1990年05月20日 14:30", with a lunar prefix when is_solar is 0 or null.
     */
    var birthday = MutableLiveData("")

    /**
     * Written only by requestYinYuan: the question bean if one came back, followed by an empty
     * string.
     */
    var contentList = MutableLiveData<MutableList<Any>>(mutableListOf())

    // -1:出错, 2:完成, 1:未完成
    var status = MutableLiveData(0)

    var questionStr = MutableLiveData("")

    /**
     * After a parsed readContent this holds, in order, the FortunePluginBean, the TenQuestionBean
     * if it has a guaXiang, and a nested list of FateEntryBean cards.
     */
    var socoreList = MutableLiveData<MutableList<Any>>(mutableListOf())

    // -1:出错, 2:完成, 1:未完成
    var socoreStatus = MutableLiveData(0)

    var i = 1

    /**
     * Elvis binds tighter than ==, so a null user or null is_solar both count as 0 and get the
     * lunar prefix.
     */
    fun changeDefaultUser() {
        user.value = UserFileStore.getDefaultUser()
        val type = if (user.value?.is_solar ?: 0 == 0) {
            AlmanacApplication.getInstance().resources.getString(R.string.fateLunar)
        } else {
            ""
        }

        // With clear_hour 1 the time is shown; any other value shows the date only, followed by
        // the not-clear-time text.
        if (user.value?.clear_hour == 1) {
            birthday.value = type + user.value?.birthday?.let { DateConverter.convert(it, "yyyyMMddHHmm", "yyyy年MM月dd日 HH:mm") }
        } else {
            birthday.value = type + user.value?.birthday?.let { DateConverter.convert(it, "yyyyMMddHHmm", "yyyy年MM月dd日") } + " " + AlmanacApplication.getInstance().resources.getString(R.string.fateNotClearTime)
        }
    }

    /**
     * readFinish gets false only when the fortune request returned no body; the question request
     * never decides success.
     */
    fun readContent(activity: Activity?, readFinish: (success: Boolean) -> Unit = {}) {
        doUILaunch {
            val defUser = UserFileStore.getDefaultUser()

            val calendar = Calendar.getInstance()

            // The same Calendar instant feeds both processTime here and the question request's
            // time field below, so both requests use one moment.
            val processTime = DateConverter.format(calendar, "yyyy-MM-dd HH:mm:ss")
            val processTime2 = DateConverter.format(calendar, "yyyMMddHHmm")
            // Reformats the stored birthday for this endpoint, e.g. "199005201430" becomes
            // "1990-05-20 14:30:00".
            val timeStr = DateConverter.convert(defUser.birthday ?: "", "yyyyMMddHHmm", "yyyy-MM-dd HH:mm:ss")
            val nameStr = defUser.username ?: ""
            val sexStr = defUser.gender ?: 0
            val body1 = HttpParams().apply {
                put("name", nameStr)
                put("birthday", timeStr)
                put("gender", sexStr)
                put("processTime", processTime)
                put("homePlace", "北京市-北京市-北京市")
                put("optionalList", 0)
                put("mmc_lang", SuperNetManager.getLanguageCode())
            }

            // Header params are built from the host, the method and the same path that genUrl
            // turns into the request URL.
            val header = SuperNetManager.buildHeaders().apply {
                put(HeaderBuilder.headerParams(HeaderBuilder.getHost(), "get", "/algorithm/v1/newyunshi"))
            }
            val path = HeaderBuilder.genUrl("/algorithm/v1/newyunshi")
            // isUseCache is false, so the fortune data is always fetched from the network.
            val daYunListData = withContext(Dispatchers.IO) {
                requestFortuneData(path, body1, header, false)
            }

            val body2 = HttpParams().apply {
                put("birthday", defUser.birthday ?: "")
                // Gender 0 or null is sent as "female", and any other value as "male".
                put("gender", if ((defUser.gender ?: 0) == 0) "female" else "male")
                put("name", defUser.username ?: "")
                put("time", DateConverter.format(calendar, "yyyyMMddHHmm"))
                put("questionId", 0)
                put("mmc_lang", SuperNetManager.getLanguageCode())
            }
            val header2 = SuperNetManager.buildHeaders().apply {
                put(HeaderBuilder.headerParams(HostConfig.getHost(), "get", "/api/app/algorithm/show"))
            }
            val tenDataPath = HostConfig.getBaseUrl() + "/api/app/qu/meiRi"
            // Runs only after the fortune request returns; the cache key includes the minute-level
            // time parameter, so a cached answer is reused only within the same minute.
            val tenQuestionData = withContext(Dispatchers.IO) {
                requestTenQuestion(tenDataPath, body2, header2, true)
            }

            // Repeats changeDefaultUser's label logic for the user read at the start of this call,
            // without updating the user LiveData.
            val type = if ((defUser.is_solar ?: 0) == 0) {
                AlmanacApplication.getInstance().resources.getString(R.string.fateLunar)
            } else {
                ""
            }
            if (defUser.clear_hour == 1) {
                birthday.value = type + defUser.birthday?.let { DateConverter.convert(it, "yyyyMMddHHmm", "yyyy年MM月dd日 HH:mm") }
            } else {
                birthday.value = type + defUser.birthday?.let { DateConverter.convert(it, "yyyyMMddHHmm", "yyyy年MM月dd日") } + " " + AlmanacApplication.getInstance().resources.getString(R.string.fateNotClearTime)
            }
            if (daYunListData.data != null) {
                try {
                    // The body is JSON whose "data" field goes through StringExt.decode before
                    // Gson parses it; malformed JSON or a missing field lands in the catch below.
                    val mobileObj = JSONObject(daYunListData.data!!)
                    val dataStr = StringExt.decode(mobileObj.getString("data"))
                    val fortuneBean = GsonUtils.fromJson(dataStr, FortunePluginBean::class.java)
                    val tmpList = mutableListOf<Any>().apply {
                        add(fortuneBean)
                        // The question item is added only when answer.guaXiang is present, so the
                        // list holds two or three items.
                        if (tenQuestionData.data?.data?.answer?.guaXiang != null) {
                            add(tenQuestionData.data!!)
                        }
                    }
                    val coreList = mutableListOf<Any>().apply {
                        // With a null activity no cards are added, but the empty list is still
                        // appended as the last item.
                        activity?.run {
                            // The trailing 0 to 7 gives each card its position; titles, contents
                            // and colors come from matching numbered resources.
                            add(FateEntryBean(getString(R.string.fateMainTitle1), getString(R.string.fateMainContent1), R.color.fateMainItemColor1, 0))
                            add(FateEntryBean(getString(R.string.fateMainTitle2), getString(R.string.fateMainContent2), R.color.fateMainItemColor2, 1))
                            add(FateEntryBean(getString(R.string.fateMainTitle3), getString(R.string.fateMainContent3), R.color.fateMainItemColor3, 2))
                            add(FateEntryBean(getString(R.string.fateMainTitle4), getString(R.string.fateMainContent4), R.color.fateMainItemColor4, 3))
                            add(FateEntryBean(getString(R.string.fateMainTitle5), getString(R.string.fateMainContent5), R.color.fateMainItemColor5, 4))
                            add(FateEntryBean(getString(R.string.fateMainTitle6), getString(R.string.fateMainContent6), R.color.fateMainItemColor6, 5))
                            add(FateEntryBean(getString(R.string.fateMainTitle7), getString(R.string.fateMainContent7), R.color.fateMainItemColor7, 6))
                            add(FateEntryBean(getString(R.string.fateMainTitle8), getString(R.string.fateMainContent8), R.color.fateMainItemColor8, 7))
                        }
                    }
                    tmpList.add(coreList)
                    socoreList.value = tmpList
                    socoreStatus.value = 2
                    readFinish.invoke(true)
                } catch (e: Exception) {
                    e.printStackTrace()
                    socoreStatus.value = -1
                    // A parse failure still reports true to the callback, so only socoreStatus -1
                    // tells callers that parsing failed.
                    readFinish.invoke(true)
                }
            } else {

                // A null body, including a failed or thrown request, leaves socoreList unchanged
                // and marks the state as 1.
                socoreStatus.value = 1
                readFinish.invoke(false)
            }
        }
    }

    /**
     * Sends the same body as readContent's question request except for the caller's questionId.
     */
    fun requestYinYuan(questionId: Int) {
        doUILaunch {
            val defUser = UserFileStore.getDefaultUser()
            val calendar = Calendar.getInstance()


            val body = HttpParams().apply {
                put("birthday", defUser.birthday ?: "")
                put("gender", if ((defUser.gender ?: 0) == 0) "female" else "male")
                put("name", defUser.username ?: "")
                put("time", DateConverter.format(calendar, "yyyyMMddHHmm"))
                put("questionId", questionId)
                put("mmc_lang", SuperNetManager.getLanguageCode())
            }
            val header = SuperNetManager.buildHeaders().apply {
                put(HeaderBuilder.headerParams(HostConfig.getHost(), "get", "/api/app/algorithm/show"))
            }
            val path = HostConfig.getBaseUrl() + "/api/app/qu/meiRi"
            val ten = withContext(Dispatchers.IO) {
                requestTenQuestion(path, body, header, true)
            }
            // The empty string is always appended, so the list is never empty; status becomes 2
            // even when ten.data is null.
            val mList = mutableListOf<Any>().apply {
                ten.data?.apply {
                    add(this)
                }
                add("")
            }
            contentList.value = mList
            status.value = 2
        }
    }

    /**
     * Returns the raw response text as Response<String>; parsing it is left to readContent.
     */
    private suspend fun requestFortuneData(url: String, params: HttpParams?, headers: HttpHeaders?, isUseCache: Boolean) =
        suspendCancellableCoroutine<Response<String>> { continuation ->
            val request = HttpClient.get<String>(url).apply {
                params?.let { params(it) }
                headers?.let { headers(it) }
                if (isUseCache) {
                    // In OkGo this mode uses a cached copy while it is still valid and otherwise
                    // requests from the network; the cache lifetime is 2 hours, which is 7,200,000
                    // ms.
                    cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                    cacheKey(url)
                    cacheTime(TimeUnit.HOURS.toMillis(2))
                }
                val type = object : TypeToken<String>() {
                }.type
                // TypeToken<String> yields the String class, whose toString matches, so this
                // branch is taken and the body text is returned without JSON conversion.
                if(type.toString()=="class java.lang.String"){
                    converter(object : JsonConverter<String>(type){
                        override fun convertResponse(response: okhttp3.Response?): String {
                            return response!!.body()?.string() as String
                        }
                    })
                }else{

                    converter(JsonConverter<String>(type))
                }
            }
            // Any throwable from executing the request is turned into Response(null, e), so the
            // continuation resumes with a value every time and never with an exception.
            val apiResponse = try {
                request.adapt().execute().let {
                    Response<String>(it.body(), it.exception)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                Response<String>(null, e)
            }
            continuation.resume(apiResponse)
        }

    /**
     * Same wrapper as requestFortuneData, but the body is converted to TenQuestionBean.
     */
    private suspend fun requestTenQuestion(url: String, params: HttpParams?, headers: HttpHeaders?, isUseCache: Boolean) =
        suspendCancellableCoroutine<Response<TenQuestionBean>> { continuation ->
            val request = HttpClient.get<TenQuestionBean>(url).apply {
                params?.let { params(it) }
                headers?.let { headers(it) }
                if (isUseCache) {
                    cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                    // The key is the URL with all query params appended, so each distinct set of
                    // parameters gets its own cache entry.
                    cacheKey(params?.let { HttpUtils.createUrlFromParams(url, it.urlParamsMap) } ?: url)
                    cacheTime(TimeUnit.HOURS.toMillis(2))
                }
                val type = object : TypeToken<TenQuestionBean>() {
                }.type
                // For TenQuestionBean the type string does not match, so the plain JsonConverter
                // in the else branch is used.
                if(type.toString()=="class java.lang.String"){
                    converter(object : JsonConverter<TenQuestionBean>(type){
                        override fun convertResponse(response: okhttp3.Response?): TenQuestionBean {
                            return super.convertResponse(response)
                        }
                    })
                }else{

                    converter(JsonConverter<TenQuestionBean>(type))
                }
            }
            val apiResponse = try {
                request.adapt().execute().let {
                    Response<TenQuestionBean>(it.body(), it.exception)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                Response<TenQuestionBean>(null, e)
            }
            continuation.resume(apiResponse)
        }


}
