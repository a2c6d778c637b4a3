/*
 * Backs a book-category screen. loadCategory fetches the category data over HTTP inside
 * doIOResult, publishes it through bookCategoryData and then calls loadingSuccess. Separately,
 * loadPageData asks ApiClient for ad page "188" and keeps the first ad of the "book_more" block as
 * moreBanner. moreBannerClick reads that banner, so it does nothing until loadPageData has
 * published one. Nothing in this class reads selectedCategoryId; it is only stored here for
 * callers.
 */
package com.velviria.almanac.feature.course.vm

import androidx.lifecycle.MutableLiveData

import app.nav.AdClickHandler

import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.HeaderBuilder
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.coroutine.other.catchSuccess
import com.velviria.almanac.coroutine.other.notifyError
import com.velviria.almanac.feature.course.bean.BookCategoryData
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.utils.Utils

import converter.JsonConverter

import http.HttpClient

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

import oms.mmc.repository.dto.model.AdContentModel

class CourseBooksVm : LoadingViewModel() {

    val bookCategoryData = MutableLiveData<BookCategoryData>()

    val moreBanner = MutableLiveData<AdContentModel>()

    var selectedCategoryId: String? = null

    // 加载书籍分类
    fun loadCategory() {
        doUILaunch {
            val list = doIOResult {
                val path = "/fees/lhl/guji/category"
                val params = HttpParams()
                params.put("user_id", ApiClient.getUserId())
                params.put("is_verify", "-1")
                // The signed headers are built from the same host, method and path that make up
                // the request URL below, so all three must change together; the common headers are
                // then merged in.
                val headers = HeaderBuilder.build(ApiClient.getApiHost(), HttpMethod.GET.toString(), path)
                headers.put(ApiClient.getCommonHeaders())

                val httpRequest = HttpClient.get<BaseBean<BookCategoryData>>(ApiClient.getBaseUrl(ApiClient.getApiHost()) + path)
                // Wraps the blocking execute call in a suspending block: it resumes with the body
                // on success, throws the response error on failure, and throws UnknownError when
                // there is no response at all.
                suspendCancellableCoroutine<BaseBean<BookCategoryData>?> { continuation ->
                    val requestType = object : TypeToken<BaseBean<BookCategoryData>>() {}.type
                    httpRequest.params(params)
                    httpRequest.headers(headers)
                    // Unlike the course details request, this one sets a cache mode and cache
                    // time, so a cached response may be returned instead of a fresh one.
                    httpRequest.cacheMode(CacheMode.VALID_FOR_TODAY)
                    httpRequest.cacheTime(2)
                    // The anonymous TypeToken keeps the full generic type
                    // BaseBean<BookCategoryData>, which erasure would otherwise lose, so the
                    // converter can parse into it.
                    httpRequest.converter(JsonConverter<BaseBean<BookCategoryData>>(requestType))
                    val originResponse = httpRequest.adapt().execute()
                    if (originResponse?.isSuccessful == true) {
                        continuation.resume(originResponse.body())
                    } else {
                        continuation.resumeWithException(originResponse?.error() ?: UnknownError())
                    }
                }!!
            }.catchSuccess(dataConsumer {
                bookCategoryData.value = it
                loadingSuccess()
            })
            // Because of the safe call, a null result skips error reporting.
            list?.notifyError(pullErrorConsumer())
        }
    }

    fun loadPageData() {
        ApiClient.loadAdPage("188") {
            // A null ad-page result leaves moreBanner unchanged.
            it ?: return@loadAdPage
            // The first block flagged "book_more" that has a non-empty adList wins, and its first
            // ad is used. A matching block with an empty list is skipped. If no block matches, any
            // earlier banner stays.
            for (adBlock in it.data) {
                if (adBlock.flag == "book_more") {
                    if (!adBlock.adList.isNullOrEmpty()) {
                        moreBanner.value = adBlock.adList!![0]
                        return@loadAdPage
                    }
                }
            }
        }
    }

    fun moreBannerClick() {
        val item = moreBanner.value ?: return
        AdClickHandler().handleClick(Utils.getContext(), item.contentType, item.content)
    }
}
