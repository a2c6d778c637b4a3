/*
 * Loads a book's catalog and a single chapter's article with GET requests to ApiClient.apiHost.
 * Each load runs in doUILaunch, with the request inside doIOResult. The request gets headers from
 * HeaderBuilder for its path and runs synchronously inside suspendCancellableCoroutine, which
 * resumes with the response body or throws. On success, catchSuccess passes the payload to a
 * dataConsumer, which publishes LiveData and calls loadingSuccess. Failures are passed to
 * notifyError with pullErrorConsumer.
 */
package com.velviria.almanac.feature.course.vm

import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.HeaderBuilder
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.util.ApiRequests
import com.velviria.almanac.coroutine.other.catchSuccess
import com.velviria.almanac.coroutine.other.notifyError
import com.velviria.almanac.feature.course.bean.Article
import com.velviria.almanac.feature.course.bean.BookChapterData
import com.velviria.almanac.feature.course.bean.ChapterList
import com.velviria.almanac.mvvm.LoadingViewModel
import converter.JsonConverter
import kotlinx.coroutines.suspendCancellableCoroutine
import http.HttpClient
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * 古籍章节列表与章节内容 viewModel
 */
class CourseBookChapterVm : LoadingViewModel() {
    /**
     * Holds the whole payload of the last successful catalog load.
     */
    val bookData = MutableLiveData<ChapterList?>()
    /**
     * Holds a mixed display list: the catalog object first, then the chapter entries.
     */
    val items = MutableLiveData<MutableList<Any>?>()
    /**
     * Holds the article of the last successfully loaded chapter.
     */
    val chapterData = MutableLiveData<Article?>()

    /**
     * 加载书籍章节内容
     */
    fun loadBookChapterContent(chapterId: String?, isTradition: Boolean = false) {
        doUILaunch {
            // The same code is sent both as the mmc_lang parameter and as the mmc-lang header.
            val lang = if (isTradition) "zh_tw" else "zh_cn"
            catchSuccess(doIOResult {
                // A null chapterId is placed into the path as the text "null".
                val path = "/fees/lhl/guji/article/$chapterId"
                val params = HttpParams().apply {
                    put("mmc_lang", lang)
                }
                // HeaderBuilder gets the same method and path as the URL at 163, so both must
                // change together.
                val httpHeaders = HeaderBuilder.build(ApiClient.apiHost, HttpMethod.GET.toString(), path).apply {
                    put("mmc-lang", lang)
                    put(ApiRequests.buildHeaders())
                }
                val request = HttpClient.get<BaseBean<BookChapterData>>(ApiClient.buildHttpsUrl(ApiClient.apiHost) + path)
                // 同步执行请求，成功时返回响应体，否则抛出请求异常
                suspendCancellableCoroutine<BaseBean<BookChapterData>?> { continuation ->
                    val type = object : TypeToken<BaseBean<BookChapterData>>() {}.type
                    request.params(params)
                    request.headers(httpHeaders)
                    request.converter(JsonConverter<BaseBean<BookChapterData>>(type))
                    // execute() returns before the block ends, so the continuation is always
                    // resumed synchronously.
                    val response = request.adapt().execute()
                    if (response != null && response.isSuccessful) {
                        continuation.resume(response.body())
                    } else {
                        // With no response or no exception attached, UnknownError is thrown, which
                        // leads to notifyError.
                        continuation.resumeWithException(response?.exception ?: UnknownError())
                    }
                }!!
            }, dataConsumer { r ->
                chapterData.value = r.article
                // Called only after chapterData is set, so observers see the article before
                // loading ends.
                loadingSuccess()
            })?.notifyError(pullErrorConsumer())
        }
    }

    /**
     * 加载书籍章节列表
     */
    fun loadBookChapterList(bookId: String?) {
        doUILaunch {
            catchSuccess(doIOResult {
                val path = "/fees/lhl/guji/catalog/$bookId"
                val params = HttpParams()
                val httpHeaders =
                    HeaderBuilder.build(ApiClient.apiHost, HttpMethod.GET.toString(), path).apply {
                        // Unlike the chapter request, this one uses ApiClient.commonHeaders and
                        // sends no language code.
                        put(ApiClient.commonHeaders)
                    }
                val request = HttpClient.get<BaseBean<ChapterList>>(ApiClient.buildHttpsUrl(ApiClient.apiHost) + path)
                // 同步执行请求，成功时返回响应体，否则抛出请求异常
                suspendCancellableCoroutine<BaseBean<ChapterList>?> { continuation ->
                    val type = object : TypeToken<BaseBean<ChapterList>>() {}.type
                    request.params(params)
                    request.headers(httpHeaders)
                    request.converter(JsonConverter<BaseBean<ChapterList>>(type))
                    val response = request.adapt().execute()
                    if (response != null && response.isSuccessful) {
                        continuation.resume(response.body())
                    } else {
                        continuation.resumeWithException(response?.exception ?: UnknownError())
                    }
                }!!
            }, dataConsumer { r ->
                val listItems = items.value ?: ArrayList()
                listItems.clear()
                // For example, a catalog with 3 chapters gives 4 items. A null catalog leaves only
                // the chapters.
                r.catalog?.let {
                    listItems.add(it)
                }
                r.list?.let {
                    listItems.addAll(it)
                }
                // Assigning the list again, even the same instance, notifies the observers.
                items.value = listItems
                bookData.value = r
                loadingSuccess()
            })?.notifyError(pullErrorConsumer())
        }
    }
}
