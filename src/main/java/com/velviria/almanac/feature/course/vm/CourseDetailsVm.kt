/*
 * Backs a course details screen. loadCourseData fetches one course by id and, on success, fills
 * three LiveData values: courseData, the tab titles and a mixed catalog list. It then calls
 * loadingSuccess. loadPageData picks the first ad of the "course_more" block on ad page "187" as
 * moreBanner, which moreBannerClick then opens.
 */
package com.velviria.almanac.feature.course.vm

import androidx.lifecycle.MutableLiveData

import app.nav.AdClickHandler

import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.HeaderBuilder
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.coroutine.other.catchSuccess
import com.velviria.almanac.coroutine.other.notifyError
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.course.bean.CourseDetailsData
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.utils.Utils

import converter.JsonConverter

import http.HttpClient

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

import oms.mmc.repository.dto.model.AdContentModel

class CourseDetailsVm : LoadingViewModel() {

    val courseData = MutableLiveData<CourseDetailsData>()

    val tabs = MutableLiveData<MutableList<Int>>()

    val courseCatalog = MutableLiveData<MutableList<Any>>()

    val moreBanner = MutableLiveData<AdContentModel>()

    fun loadCourseData(courseId: String?) {
        doUILaunch {
            val list = doIOResult {
                // The id is placed straight into the path, so a null courseId becomes the text
                // "null".
                val path = "/fees/lhl/course/detail/$courseId"
                // The params stay empty, so no query parameters are sent.
                val params = HttpParams()
                val headers = HeaderBuilder.build(ApiClient.getApiHost(), HttpMethod.GET.toString(), path)
                headers.put(ApiClient.getCommonHeaders())

                val httpRequest = HttpClient.get<BaseBean<CourseDetailsData>>(ApiClient.getBaseUrl(ApiClient.getApiHost()) + path)
                suspendCancellableCoroutine<BaseBean<CourseDetailsData>?> { continuation ->
                    val requestType = object : TypeToken<BaseBean<CourseDetailsData>>() {}.type
                    httpRequest.params(params)
                    httpRequest.headers(headers)
                    // No cache mode is set here, and the converter's type argument is inferred
                    // from the TypeToken.
                    httpRequest.converter(JsonConverter(requestType))
                    val originResponse = httpRequest.adapt().execute()
                    if (originResponse?.isSuccessful == true) {
                        continuation.resume(originResponse.body())
                    } else {
                        continuation.resumeWithException(originResponse?.error() ?: UnknownError())
                    }
                }!!
            }.catchSuccess(dataConsumer { data ->
                val tabList = tabs.value ?: mutableListOf()
                tabList.run {
                    clear()
                    add(R.string.course_details_tab_catelog)
                    if (!data.introduction.isNullOrEmpty()) {
                        add(R.string.course_details_tab_intro)
                    }
                }

                // courseData is set first, so its observers get the new course before tabs and
                // courseCatalog change.
                courseData.value = data

                tabs.value = tabList
                // Cover first, then entries: a cover image with three entries gives four items,
                // the cover at index 0, hence the Any type.
                courseCatalog.value = (courseCatalog.value ?: mutableListOf<Any>()).apply {
                    clear()
                    data.cover_image?.let { add(it) }
                    data.data?.let { addAll(it) }
                }
                loadingSuccess()
            })
            // A null result skips error reporting.
            list?.notifyError(pullErrorConsumer())
        }
    }

    fun loadPageData() {
        ApiClient.loadAdPage("187") {
            it ?: return@loadAdPage
            // Same selection as the books screen: the first "course_more" block with a non-empty
            // adList supplies its first ad, and no match keeps any earlier banner.
            for (adBlock in it.data) {
                if (adBlock.flag == "course_more") {
                    if (!adBlock.adList.isNullOrEmpty()) {
                        moreBanner.value = adBlock.adList!![0]
                        return@loadAdPage
                    }
                }
            }
        }
    }

    fun moreBannerClick() {
        // A click is ignored until a banner has been loaded.
        val item = moreBanner.value ?: return
        AdClickHandler().handleClick(Utils.getContext(), item.contentType, item.content)
    }
}
