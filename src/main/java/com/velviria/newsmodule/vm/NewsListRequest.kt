/*
 * Fetches one page of articles for a category as a suspending call. Headers are built from the
 * same host, GET method and article path as the request URL, then merged with the shared request
 * headers. The paging parameters go on an OkGo GET request whose converter parses the body into
 * BaseHttpBean<NewsBeanList>. The request executes inside suspendCancellableCoroutine, which
 * resumes with the body on success and throws otherwise.
 */
package com.velviria.newsmodule.vm

import com.talvavan.pay.http.HeaderBuilder
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseHttpBean
import com.velviria.almanac.base.util.ApiRequests
import com.velviria.newsmodule.bean.NewsBeanList

import converter.JsonConverter
import http.HttpClient

import kotlinx.coroutines.suspendCancellableCoroutine

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

suspend fun newsListRequest(id: Int, page: Int): BaseHttpBean<NewsBeanList> {
    val headers = HeaderBuilder.createHeaders(
        ApiClient.getApiHost(),
        HttpMethod.GET.toString(),
        "/article/articles"
    )
    headers.put(ApiRequests.buildHeaders())
    val params = HttpParams()
    params.put("category_id", id)
    params.put("page", page)
    // Each request asks for a fixed page size of 10 articles.
    params.put("page_size", 10)
    val getRequest = HttpClient.get<BaseHttpBean<NewsBeanList>>(ApiClient.buildHttpsUrl(ApiClient.getApiHost()) + "/article/articles")
    return suspendCancellableCoroutine { continuation ->
        val type = NewsBeanListTypeToken().type
        getRequest.params(params)
        getRequest.headers(headers)
        getRequest.converter(JsonConverter<BaseHttpBean<NewsBeanList>>(type))
        val response = getRequest.adapt().execute()
        if (response != null && response.isSuccessful()) {
            continuation.resume(response.body())
        } else {
            // A null response, or a failed one that carries no exception of its own, surfaces as
            // UnknownError.
            continuation.resumeWithException(response?.getException() ?: UnknownError())
        }
    }
}
