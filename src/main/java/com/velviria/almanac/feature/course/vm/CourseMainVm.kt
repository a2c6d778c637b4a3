/*
 * Builds the course home screen as one mixed list of rows drawn from three loads: an ad page, the
 * book categories and the course home data. loadCategory starts the ad page load and then requests
 * the categories; only when that succeeds does loadCourse run, so the course request follows the
 * category request. Each result is kept in its own field, and postData rebuilds the whole list
 * from every field that is set, so rows appear as their data arrives, whatever the order. Failures
 * from either request go to pullErrorConsumer with the caller's isPull flag.
 */
package com.velviria.almanac.feature.course.vm

import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.HeaderBuilder
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.coroutine.other.catchSuccess
import com.velviria.almanac.coroutine.other.notifyError
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.course.bean.BookCategory
import com.velviria.almanac.feature.course.bean.BookCategoryData
import com.velviria.almanac.feature.course.bean.CourseMainBean
import com.velviria.almanac.feature.course.bean.CourseMainData
import com.velviria.almanac.feature.course.binder.BooksBlockBinder
import com.velviria.almanac.feature.course.binder.CoursesBlockBinder
import com.velviria.almanac.mvvm.LoadingViewModel
import converter.JsonConverter
import kotlinx.coroutines.suspendCancellableCoroutine
import http.HttpClient
import oms.mmc.repository.dto.model.AdBlockModel
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class CourseMainVm : LoadingViewModel() {

    /**
     * postData reuses the list already held here, clearing and refilling it before setting it
     * again.
     */
    val itemListData = MutableLiveData<MutableList<Any>>()

    /**
     * Set only when the course home returns a non-empty guji list; true when the first entry's
     * flag is "1".
     */
    val isPure = MutableLiveData<Boolean>()

    private var bookCategoryData: BookCategoryData? = null

    private var topBanner: AdBlockModel? = null
    private var centerBanner: AdBlockModel? = null
    private var courseData: CourseMainData? = null


    /**
     * Ad models whose flag is neither "top_banner" nor "center_banner"; they go at the end of the
     * list.
     */
    private var pageList = mutableListOf<AdBlockModel>()

    /**
     * isPull is passed on to loadCourse and to both error consumers.
     */
    fun loadCategory(isPull: Boolean) {
        loadPageData()

        doUILaunch {
            val e = doIOResult {
                val type = object : TypeToken<BaseBean<BookCategoryData>>() {}.type

                val params = HttpParams()
                params.put("user_id", ApiClient.getUserId())
                params.put("is_verify", "-1")

                val headers =
                    HeaderBuilder.build(ApiClient.getApiHost(), HttpMethod.GET.toString(), "/fees/lhl/guji/category")
                headers.put(ApiClient.getCommonHeaders())

                val request = HttpClient.get<BaseBean<BookCategoryData>>(ApiClient.buildHttpsUrl(ApiClient.getApiHost()) + "/fees/lhl/guji/category")
                // Runs the request synchronously and hands its body or failure to the coroutine
                suspendCancellableCoroutine<BaseBean<BookCategoryData>?> { cont ->
                    request.params(params)
                    request.headers(headers)
                    request.cacheMode(CacheMode.VALID_FOR_TODAY)
                    request.cacheTime(2)
                    request.converter(JsonConverter<BaseBean<BookCategoryData>>(type))

                    // execute() blocks until the response is in. A null or unsuccessful response
                    // resumes with its exception, or with UnknownError when it has none.
                    val response = request.adapt().execute()
                    if (response != null && response.isSuccessful) {
                        cont.resume(response.body())
                    } else {
                        cont.resumeWithException(response?.exception ?: UnknownError())
                    }
                }!!

            } catchSuccess dataConsumer { data: BookCategoryData ->
                data.result?.add(0, getHuangLiData())
                // The fixed entry was put at index 0 above so it shows first; if result is null,
                // nothing is added.
                this@CourseMainVm.bookCategoryData = data
                postData()
                // The course request starts only after the categories succeed, so a category
                // failure also leaves the course rows out.
                loadCourse(isPull)
            }

            // e is non-null only when the request block failed.
            e?.notifyError(pullErrorConsumer(true, isPull))
        }
    }

    private fun postData() {
        val items = itemListData.value ?: mutableListOf()
        items.clear()

        // Row order: top banner, categories, center banner, books block, courses block, then the
        // page ads. For example, with only categories and two page ads loaded, the list holds
        // three rows.
        topBanner?.let {
            items.add(it)
        }

        bookCategoryData?.let {
            items.add(it)
        }

        centerBanner?.let {
            items.add(it)
        }

        val data = courseData
        // The books block is added only when guji has at least one entry.
        if (data?.guji?.isNotEmpty() == true) {
            val booksData = BooksBlockBinder.ItemData(R.string.course_main_book_title, R.string.course_main_book_more, data!!.guji!!)
            items.add(booksData)
        }

        val courses = data?.course
        // The courses block needs a non-empty course list, not just a course object.
        if (courses?.list?.isNotEmpty() == true) {
            items.add(CoursesBlockBinder.ItemData(R.string.course_title, R.string.course_more, courses!!))
        }

        items.addAll(pageList)
        // This uses setValue, so postData must run on the main thread.
        itemListData.value = items
    }


    /**
     * Builds a fixed category entry that is not part of the server's category list.
     */
    private fun getHuangLiData(): BookCategory {
        return BookCategory().also {
            it.id = "huangli_data"
            it.name = "黄历资料"
            it.img_url = "https://img.example/image/c5e9530de18e23831b1fe449e282b809-144x144.png"
        }
    }

    /**
     * A null ad page changes nothing. Otherwise pageList is rebuilt, but a banner missing from the
     * new page keeps its earlier value.
     */
    fun loadPageData() {
        ApiClient.loadAdPage("186") {
            if (it == null) return@loadAdPage

            pageList.clear()

            it.data.forEach {model ->
                when(model.flag) {
                    "top_banner" -> topBanner = model
                    "center_banner" -> centerBanner = model
                    else -> pageList.add(model)
                }
            }

            postData()
        }
    }

    /**
     * Fills courseData and isPure and then reports the pull as done. It has the same request and
     * error path as loadCategory, but without the cache settings.
     */
    private fun loadCourse(isPull: Boolean) {
        doUILaunch {
            val e = doIOResult {

                val type = object : TypeToken<BaseBean<CourseMainBean>>() {}.type

                val params = HttpParams()
                params.put("user_id", ApiClient.getUserId())

                val headers =
                    HeaderBuilder.build(ApiClient.getApiHost(), HttpMethod.GET.toString(), "/fees/lhl/course/home")
                headers.put(ApiClient.getCommonHeaders())

                val request = HttpClient.get<BaseBean<CourseMainBean>>(ApiClient.buildHttpsUrl(ApiClient.getApiHost()) + "/fees/lhl/course/home")
                // Runs the request synchronously and hands its body or failure to the coroutine
                suspendCancellableCoroutine<BaseBean<CourseMainBean>?> { cont ->
                    request.params(params)
                    request.headers(headers)
                    request.converter(JsonConverter<BaseBean<CourseMainBean>>(type))

                    val response = request.adapt().execute()
                    if (response != null && response.isSuccessful) {
                        cont.resume(response.body())
                    } else {
                        cont.resumeWithException(response?.exception ?: UnknownError())
                    }
                }!!

            } catchSuccess dataConsumer { bean: CourseMainBean ->
                this@CourseMainVm.courseData = bean.list
                val guJi = this@CourseMainVm.courseData?.guji
                if (!guJi.isNullOrEmpty()) {
                    isPure.value = guJi[0].flag == "1"
                }
                postData()
                // The pull is reported as done only here, after the second request.
                pullSuccess(true, isPull, false)
            }

            e?.notifyError(pullErrorConsumer(true, isPull))
        }
    }

}
