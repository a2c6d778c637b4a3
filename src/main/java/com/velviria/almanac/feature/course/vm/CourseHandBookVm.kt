/*
 * Loads the data behind the almanac course and handbook screens and publishes it through LiveData
 * for the UI to observe. loadCategory fetches three remote resources one after another on IO: the
 * local almanac category, the book categories and the handbook list. It then builds a list of tab
 * titles and a parallel list of binder items, in the same order. loadHuangLiDataDetail and
 * getShenShaExplain each fetch a raw string, take its "data" field, decode it with
 * StringExt.decode and parse it with Gson into a LiveData value. loadSixtyJiaZi builds its sixty
 * stem–branch pairs locally, with no request.
 */
package com.velviria.almanac.feature.course.vm

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.HeaderBuilder
import com.talvavan.pay.model.RecordModel
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.ext.StringExt
import com.velviria.almanac.base.util.ApiRequests
import com.velviria.almanac.coroutine.other.onCheckError
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.course.bean.BookCategoryData
import com.velviria.almanac.feature.course.bean.BzShenShaExplain
import com.velviria.almanac.feature.course.bean.HuangLiBook
import com.velviria.almanac.feature.course.bean.HuangLiData
import com.velviria.almanac.feature.course.bean.SixtyJiaZi
import com.velviria.almanac.feature.course.binder.BookBinder
import com.velviria.almanac.feature.course.binder.HuangLiChartBinder
import com.velviria.almanac.feature.course.binder.HuangLiDataBinder
import com.velviria.almanac.feature.handbook.bean.HandbookData
import com.velviria.almanac.feature.handbook.bean.HandbookEssay
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.util.res.ResourceHelper
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import network.executeRequest
import converter.JsonConverter
import http.HttpClient
import user.UserManager

/**
 * @desc : 黄历书籍相关
 */
class CourseHandBookVm : LoadingViewModel() {

    /**
     * tab列表
     */
    val tabList = MutableLiveData<List<String>>()

    /**
     * 书籍所有的数据
     */
    val itemsList = MutableLiveData<List<Any>>()

    /**
     * 书籍内容详情
     */
    val huangLiBook = MutableLiveData<HuangLiBook?>()

    /**
     * 八字专业版神煞解析
     */
    val shenShaExplain = MutableLiveData<BzShenShaExplain?>()

    /**
     * 获取百岁图数据
     */
    private fun getBaiSuiData(): HandbookEssay = HandbookEssay("baisui", "百岁图", "hlsc", "https://img.example/image/4fde44747d9c50-247x327.png", "0")


    /**
     * 获取历书数据
     */
    private fun getHuangLiData(list: List<HuangLiBook>? = null): List<HuangLiBook> {
        // The three built-in entries always come first, so the local entries are at indexes 0 to 2
        // whatever the server returns.
        val tempList = ArrayList<HuangLiBook>()
        tempList.add(HuangLiBook("sixty_jiazi_yiji", "六十甲子宜忌"))
        tempList.add(HuangLiBook("shishen", "十神解析"))
        tempList.add(HuangLiBook("shensha", "神煞解析"))
        // Server books are appended after the built-in ones. A null list yields only the three
        // fixed entries.
        list?.also { tempList.addAll(list) }
        return tempList
    }

    /**
     * 请求数据
     */
    fun loadCategory() {
        // The three requests are awaited one at a time, so the second starts only after the first
        // completes. Any failure jumps to the catch block before either LiveData is set, so the
        // screen is left without a partial tab or item list.
        doUILaunch {
            try {
                val hlData = doIOAsync {
                    val params = HttpParams()
                    val headers = HeaderBuilder.createHeaders(ApiClient.getHost(), HttpMethod.GET.toString(), "/fees/lhl/guji/local_category")
                    headers.put(ApiRequests.buildHeaders())
                    val request = HttpClient.get<BaseBean<HuangLiData>>(ApiClient.getBaseUrl(ApiClient.getHost()) + "/fees/lhl/guji/local_category")
                    // The blocking execute runs inside this block and either resumes with the body
                    // or throws. If the body is null, the !! after the block throws a
                    // NullPointerException, which the outer catch handles.
                    suspendCancellableCoroutine<BaseBean<HuangLiData>?> { continuation ->
                        val type = object : TypeToken<BaseBean<HuangLiData>>() {}.type
                        request.params(params)
                        request.headers(headers)
                        request.cacheMode(CacheMode.VALID_FOR_TODAY)
                        request.cacheTime(2L)
                        request.converter(JsonConverter<BaseBean<HuangLiData>>(type))
                        val response = request.adapt().execute()
                        if (response != null && response.isSuccessful()) {
                            continuation.resume(response.body())
                        } else {
                            // When execute returns no response at all, there is no exception to
                            // pass on, so an UnknownError is raised instead.
                            continuation.resumeWithException(response?.getException() ?: UnknownError())
                        }
                    }!!
                }.await()
                val bkData = doIOAsync {
                    val params = HttpParams()
                    // Unlike the other two requests, this one sends the user id and is_verify as
                    // query parameters.
                    params.put("user_id", UserManager.getInstance().getUserId())
                    params.put("is_verify", "-1")
                    val headers = HeaderBuilder.createHeaders(ApiClient.getHost(), HttpMethod.GET.toString(), "/fees/lhl/guji/category")
                    // The extra headers here come from ApiClient.getCommonHeaders, while the other
                    // two requests add ApiRequests.buildHeaders.
                    headers.put(ApiClient.getCommonHeaders())
                    val request = HttpClient.get<BaseBean<BookCategoryData>>(ApiClient.getBaseUrl(ApiClient.getHost()) + "/fees/lhl/guji/category")
                    suspendCancellableCoroutine<BaseBean<BookCategoryData>?> { continuation ->
                        val type = object : TypeToken<BaseBean<BookCategoryData>>() {}.type
                        request.params(params)
                        request.headers(headers)
                        request.cacheMode(CacheMode.VALID_FOR_TODAY)
                        request.cacheTime(2L)
                        request.converter(JsonConverter<BaseBean<BookCategoryData>>(type))
                        val response = request.adapt().execute()
                        if (response != null && response.isSuccessful()) {
                            continuation.resume(response.body())
                        } else {
                            continuation.resumeWithException(response?.getException() ?: UnknownError())
                        }
                    }!!
                }.await()
                val hbData = doIOAsync {
                    val headers = ApiClient.getRequestHeaders()
                    // The signed headers here are built for HeaderBuilder.getDefaultHost(), while
                    // the URL below uses ApiClient.getHost().
                    headers.put(HeaderBuilder.createHeaders(HeaderBuilder.getDefaultHost(), HttpMethod.GET.toString(), "/fees/lhl/manual/list"))
                    headers.put(ApiRequests.buildHeaders())
                    val params = HttpParams()
                    val request = HttpClient.get<BaseBean<HandbookData>>(ApiClient.getBaseUrl(ApiClient.getHost()) + "/fees/lhl/manual/list")
                    suspendCancellableCoroutine<BaseBean<HandbookData>> { continuation ->
                        val type = object : TypeToken<BaseBean<HandbookData>>() {}.type
                        request.params(params)
                        request.headers(headers)
                        request.cacheMode(CacheMode.VALID_FOR_TODAY)
                        request.cacheTime(2L)
                        request.converter(JsonConverter<BaseBean<HandbookData>>(type))
                        val response = request.adapt().execute()
                        if (response != null && response.isSuccessful()) {
                            continuation.resume(response.body())
                        } else {
                            continuation.resumeWithException(response?.getException() ?: UnknownError())
                        }
                    }
                }.await()

                // Tab order is the data tab first, then the chart tab only when the handbook result
                // list is non-empty, then one tab per book category.
                val tabList = ArrayList<String>()
                tabList.add(ResourceHelper.getString(R.string.course_huangli_data))
                val hbDataNotNull = hbData.data
                // This check must match the condition used for chart items further down. Otherwise
                // the tab at a given index would not line up with the item at the same index.
                if (!hbDataNotNull?.result.isNullOrEmpty()) {
                    tabList.add(ResourceHelper.getString(R.string.course_huangli_chart))
                }
                val bkDataNotNull = bkData.data
                if (bkDataNotNull != null) {
                    bkDataNotNull.result?.forEach {
                        // A category with a null name still gets a tab, with an empty title. This
                        // keeps the tab count equal to the number of BookBinder items added for
                        // the same categories.
                        tabList.add(it.name ?: "")
                    }
                }
                // Tabs are published before items, so observers of tabList run before itemsList
                // changes.
                this@CourseHandBookVm.tabList.value = tabList

                val itemList = ArrayList<Any>()
                // 添加黄历数据
                val hlDataNotNull = hlData.data
                // If the server returns 2 books, the data item holds 5 entries: the three fixed
                // ones followed by those two.
                itemList.add(HuangLiDataBinder.BookListItem(getHuangLiData(hlDataNotNull?.books)))

                // 添加图表分类数据
                val handbookList = hbDataNotNull?.result
                if (handbookList != null && handbookList.isNotEmpty()) {
                    // This inserts the hundred-years chart at the front of the first handbook's
                    // manual list, changing the parsed response in place. If manual is null,
                    // nothing is inserted and ChartData receives null.
                    handbookList[0]?.manual?.add(0, getBaiSuiData())
                    itemList.add(HuangLiChartBinder.ChartData(handbookList[0]?.manual))
                }

                // 添加书籍分类数据
                bkDataNotNull?.result?.forEach {
                    itemList.add(BookBinder.ItemData(it.name, it.children))
                }
                itemsList.value = itemList
            } catch (e: Throwable) {
                // Cancellation is rethrown so that catching Throwable does not swallow the
                // coroutine being cancelled.
                if (e is CancellationException) throw e
                e.printStackTrace()
                // Other errors are logged and then passed to the shared error consumer with true
                // as its flag.
                pullErrorConsumer(true).accept(e)
            }
        }
    }


    fun loadHuangLiDataDetail(bookId: String?) {
        doUILaunch {
            doIOResult {
                val params = HttpParams()
                // If bookId is null or blank, no keys parameter is sent.
                if (!bookId.isNullOrBlank()) params.put("keys", bookId)
                val headers = HeaderBuilder.createHeaders(ApiClient.getHost(), HttpMethod.GET.toString(), "/fees/lhl/guji/local_search")
                headers.put(ApiRequests.buildHeaders())
                val request = HttpClient.get<String>(ApiClient.getBaseUrl(ApiClient.getHost()) + "/fees/lhl/guji/local_search")
                val response = executeRequest(request, params, headers, 0)
                // The "data" field has to be a JSON string. asString on an object or a missing
                // field throws before decoding is attempted.
                val data = JsonParser().parse(response).asJsonObject.get("data")
                GsonUtils.fromJson<HuangLiData>(StringExt.decode(data.asString), object : TypeToken<HuangLiData>() {}.type)
            }.onCheckSuccess {
                // Only the first book is shown. A null or empty books list leaves the previous value
                // in place.
                it.books?.firstOrNull()?.let { book -> huangLiBook.value = book }
            }?.onCheckError {
                huangLiBook.value = null
            }

        }
    }

    /**
     * 六十甲子
     */
    fun loadSixtyJiaZi(): List<SixtyJiaZi> {
        val list = ArrayList<SixtyJiaZi>()
        for (i in 0 until 60) {
            // The stem cycles every 10 and the branch every 12. Because 60 is their least common
            // multiple, the 60 pairs are all distinct. For example, i = 10 gives stem 0 and branch
            // 10, and i = 59 gives stem 9 and branch 11.
            val g = i % 10
            val z = i % 12
            // This needs Lunar.DATA_GAN to have at least 10 entries and Lunar.DATA_ZHI at least
            // 12.
            list.add(SixtyJiaZi(Lunar.DATA_GAN[g], Lunar.DATA_ZHI[z]))
        }
        return list
    }


    /**
     * 获取八字专业版神煞解析
     */
    fun getShenShaExplain(archives: RecordModel) {
        doUILaunch {
            doIOResult {
                // As in the handbook request, the headers are signed for the default host, while
                // the URL is built from ApiClient.getHost().
                val headers = HeaderBuilder.createHeaders(HeaderBuilder.getDefaultHost(), HttpMethod.GET.toString(), "/algorithm/bazi/zhuanye/jieshi")
                val params = HttpParams()
                params.put("name", archives.name)
                params.put("birthday", archives.birthday)
                params.put("gender", archives.gender)
                // The name, birthday and gender are passed through ApiClient.buildParams before
                // being sent.
                val requestParams = ApiClient.buildParams(params)
                val request = HttpClient.get<String>(ApiClient.getBaseUrl(ApiClient.getHost()) + "/algorithm/bazi/zhuanye/jieshi")
                // The response goes through the same extract-decode-parse steps as
                // loadHuangLiDataDetail.
                val response = executeRequest(request, requestParams, headers, 1)
                val data = JsonParser().parse(response).asJsonObject.get("data")
                GsonUtils.fromJson<BzShenShaExplain>(StringExt.decode(data.asString), object : TypeToken<BzShenShaExplain>() {}.type)
            }.onCheckSuccess {
                // On failure this value is not reset, so observers keep whatever explanation was
                // loaded before.
                shenShaExplain.value = it
            }?.onCheckError {
                pullErrorConsumer(true)
            }
        }

    }
}
