/*
 * Turns the user's profile-completion questionnaire into one ordered list, and turns the filled-in
 * answers back into father, mother, partner or children records that are saved on the server.
 * requestAllQuestion fetches the default user's archive file, which is cached by URL for two
 * hours. It rebuilds the shared list field in before, step1 to step4, after order and then hands
 * it to the callback. requestChangeUserInfo converts the answers with getListMan or getChildList,
 * and addUserMan or addChildMan merges the result into the current record's extend module and
 * uploads it. On success, loadRecordList refreshes the cached current record, broadcasts a
 * default-user change and finishes the activity.
 */
package com.velviria.almanac.fate.viewModel

import android.annotation.SuppressLint
import android.app.Activity
import com.talvavan.pay.http.HeaderBuilder
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.util.ApiRequests
import com.velviria.almanac.expansion.serializableToJson
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.CompleteUserInfoBean
import com.velviria.almanac.fate.bean.CompleteUserInfoDataItem
import com.velviria.almanac.fate.bean.CompleteUserInfoStep
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.util.res.ToastUtils
import com.velviria.user_lib.entity.RecordModuleExtend
import com.velviria.user_lib.entity.UserMan
import app.util3.KvStore
import app.config.HostConfig
import account.RecordModelCache
import user.file.UserFileStore
import broadcast.BroadcastSender
import appcontext.AppContextHolder
import http.HttpClient
import converter.JsonConverter
import oms.mmc.fast.vm.BaseViewModel
import oms.mmc.fast.vm.model.Response
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class FateCompleteUserInfoViewModel : BaseViewModel() {

    /**
     * Shared between calls: each successful requestAllQuestion clears and refills this same list
     * and passes it to the callback, so a list a caller holds changes when a later request
     * completes.
     */
    private val list = ArrayList<CompleteUserInfoDataItem>()

    /**
     * 判断字符串能否按 yyyyMMddHH 解析为日期
     */
    @SuppressLint("SimpleDateFormat")
    private fun isValidateDate(birth: String?): Boolean {
        // A null birth makes parse throw, which is caught, so null gives false.
        var convertSuccess = true
        try {
            // Parsing is lenient and only needs a leading match, so out-of-range parts such as
            // month 13 roll over and trailing text is ignored instead of being rejected.
            val format = SimpleDateFormat("yyyyMMddHH", Locale.CHINA)
            format.parse(birth)
        } catch (e: Exception) {
            convertSuccess = false
        }
        return convertSuccess
    }

    /**
     * Reads the first page of up to 100 records and looks for the one whose id equals the cached
     * current record's id. It replaces the cached record with the fresh copy, persists it as JSON
     * and broadcasts the change.
     */
    fun loadRecordList(activity: Activity) {
        doUILaunch {
            val result = doAsync {
                ApiClient.getRecordModelList(1, 100)
            }.await()
            // A null result or list ends the block here, so the activity stays open; otherwise it
            // is finished even when no record matched.
            val recordList = result?.list ?: return@doUILaunch
            val currentId = RecordModelCache.instance.getRecordLiveData().value
            for (recordModel in recordList) {
                if (recordModel.id == currentId?.id) {
                    RecordModelCache.instance.getRecordLiveData().setValue(recordModel)
                    val json = serializableToJson(recordModel)
                    KvStore.putValue("CACHE_RECORD_MODEL", json)
                    val context = AppContextHolder.context()
                    BroadcastSender.send(context, "com.velviria.user_lib.defaultUserChange")
                    // Only the first matching record is applied.
                    break
                }
            }
            activity.finish()
        }
    }

    /**
     * All entries are checked before any request, and one bad birthday or blank name shows the tip
     * and aborts. An empty list passes and uploads child_num 0.
     */
    fun addChildMan(activity: Activity, mlist: List<UserMan>) {
        mlist.forEach {
            if (!isValidateDate(it.birthday) || it.username.isNullOrBlank()) {
                ToastUtils.show(activity, activity.getString(R.string.fate_input_tip))
                return
            }
        }
        doUILaunch {
            val recordModel = RecordModelCache.instance.getRecordLiveData().value
            // Reusing the existing extend module keeps the father, mother and couple values while
            // the child data is replaced as a whole.
            val extendModule = RecordModelCache.instance.getExtendModule(recordModel)
                ?: RecordModuleExtend()
            extendModule.child = GsonUtils.toJson(mlist)
            extendModule.child_num = mlist.size
            val result = doAsync {
                ApiClient.addUserExtend(recordModel, extendModule)
            }.await()
            // A null result and a false data value both end in the failure toast.
            if (result?.data == true) {
                loadRecordList(activity)
            } else {
                ToastUtils.show(activity, "请求失败")
            }
        }
    }

    /**
     * A null userMane means getListMan found no valid birthday for the key.
     */
    fun addUserMan(moduleKey: String, activity: Activity, userMane: UserMan?) {
        if (userMane == null) {
            ToastUtils.show(activity, activity.getString(R.string.fate_input_tip))
            return
        }
        doUILaunch {
            if (userMane == null) {
                ToastUtils.show(activity, "请求失败")
                return@doUILaunch
            }
            val recordModel = RecordModelCache.instance.getRecordLiveData().value
            val extendModule = RecordModelCache.instance.getExtendModule(recordModel)
                ?: RecordModuleExtend()
            // A moduleKey outside these three changes nothing in the module, but the module is
            // still uploaded.
            when (moduleKey) {
                "father_birthday" -> extendModule.father = GsonUtils.toJson(userMane)
                "mother_birthday" -> extendModule.mother = GsonUtils.toJson(userMane)
                "fere_birthday" -> extendModule.couple = GsonUtils.toJson(userMane)
            }
            val result = doAsync {
                ApiClient.addUserExtend(recordModel, extendModule)
            }.await()
            if (result?.data == true) {
                loadRecordList(activity)
            } else {
                ToastUtils.show(activity, "请求失败")
            }
        }
    }

    /**
     * 把各个子女的姓名、生日、性别表单项按孩子合并成 UserMan 列表
     */
    fun getChildList(mlist: List<CompleteUserInfoDataItem>): List<UserMan> {
        // Children are grouped by prefix in a HashMap, so the returned order need not follow
        // first, second, third, four.
        val result = ArrayList<UserMan>()
        val map = HashMap<String, UserMan>()
        for (item in mlist) {
            val module = item.module ?: continue
            if (!module.contains("first_child") && !module.contains("second_child")
                && !module.contains("third_child") && !module.contains("four_child")) continue
            val key: String = when (module) {
                "first_child_username", "first_child_birthday", "first_child_gender" -> "first_child"
                "second_child_username", "second_child_birthday", "second_child_gender" -> "second_child"
                "third_child_username", "third_child_birthday", "third_child_gender" -> "third_child"
                "four_child_username", "four_child_birthday", "four_child_gender" -> "four_child"
                else -> continue
            }
            // Any child prefix seen creates a blank entry. A child with only a gender answer keeps
            // username "" and then fails addChildMan's validation. For example,
            // first_child_username "A" and first_child_birthday "2010050108" merge into one
            // UserMan A.
            val userMan = map.getOrPut(key) {
                UserMan(
                    username = "",
                    clear_hour = 0,
                    gender = 0,
                    is_solar = 0,
                    birthday = ""
                )
            }
            val data = item.current_data
            when {
                module.endsWith("_username") -> userMan.username = data?.text
                module.endsWith("_gender") -> userMan.gender = data?.index
                module.endsWith("_birthday") -> {
                    // For four_child the birthday comes from title, for the others from text.
                    userMan.birthday = if (key == "four_child") data?.title else data?.text
                    userMan.clear_hour = data?.is_clear_hour
                    userMan.is_solar = data?.is_solar
                }
            }
        }

        for (man in map.values) {
            result.add(man)
        }
        return result
    }

    /**
     * 取出指定生日项生成 UserMan，生日为空或无效时返回 null
     */
    fun getListMan(moduleKey: String, mlist: List<CompleteUserInfoDataItem>): UserMan? {
        // Each item matching moduleKey overwrites the result, so the last valid one wins. A blank
        // or unparseable birthday returns null at once, even if an earlier match was valid.
        var usermen: UserMan? = null
        for (it in mlist) {
            if (it.module == moduleKey) {
                val data = it.current_data
                if (data?.text.isNullOrBlank() || !isValidateDate(data?.text ?: "")) {
                    usermen = null
                    break
                }
                // Father is 1 and mother is 0. The partner gets the opposite of the default user's
                // gender: 0 gives 1, and any other value gives 0. Any other key skips the item, so
                // it never yields a UserMan.
                val sex = when (moduleKey) {
                    "father_birthday" -> 1
                    "mother_birthday" -> 0
                    "fere_birthday" -> if (UserFileStore.getDefaultUser().gender == 0) 1 else 0
                    else -> continue
                }
                usermen = UserMan(
                    username = "",
                    clear_hour = if ((data?.is_clear_hour ?: -1) != -1) data?.is_clear_hour else 0,
                    gender = sex,
                    is_solar = if ((data?.is_solar ?: 0) != -1) data?.is_solar ?: 0 else 0,
                    birthday = data?.text ?: ""
                )
            }
        }
        return usermen
    }

    /**
     * 请求完善信息的全部问题，按 before、step1~step4、after 的顺序整理后回调
     */
    fun requestAllQuestion(callback: (MutableList<CompleteUserInfoDataItem>)->Unit) {
        doUILaunch {
            val file_user_id = UserFileStore.getDefaultUser().file_user_id
            val params = HttpParams()
            val header = ApiRequests.buildHeaders().apply {
                put(HeaderBuilder.build(HostConfig.getHost(), "get", "/api/app/algorithm/show"))
            }
            val url = HostConfig.getBaseUrl() + "/api/app/archives/file/" + file_user_id
            // The callback runs only when response.data.data.list is non-null, so a failed or
            // empty request calls nothing back and leaves the list untouched.
            requestCompleteUserInfo(url, params, header, true).data?.data?.list?.let {
                list.clear()
                // Only before items are marked isSystem true; after items keep whatever the server
                // sent.
                it.beforeGuide?.data?.let {
                    it.forEach {
                        it.isSystem = true
                        it.type = "before"
                        list.add(it)
                    }
                }
                // Appends each step item tagged with its type, and the first item carries the
                // step's title and info. After each item whose data is null or empty, it appends a
                // placeholder with isSystem false, which is tagged with the type only when
                // auto_item is set. With skip_first, step3 items [A, B] with empty data give A, B,
                // placeholder.
                fun Step(step: CompleteUserInfoStep?, type:String, auto_item: Boolean = false, skip_first: Boolean = false){
                    val steps = step?.data ?: ArrayList()
                    steps.forEachIndexed { i, item ->
                        if (i == 0) {
                            item.bigTitle = step?.title
                            item.bigSubTitle = step?.info
                        }
                        item.type = type
                        list.add(item)
                        if (i==0 && skip_first) return@forEachIndexed
                        (item.data ?: ArrayList()).let {
                            if (it.isEmpty()) list.add(CompleteUserInfoDataItem().also {
                                it.isSystem = false
                                if (auto_item) it.type = type
                            })
                        }
                    }
                }
                // Step1 placeholders get no type, because auto_item defaults to false.
                Step(it.step1, "step1")
                Step(it.step2, "step2", auto_item = true)
                Step(it.step3, "step3", auto_item = true, skip_first = true)
                Step(it.step4, "step4", auto_item = true)
                it.afterGuide?.data?.let {
                    it.forEach {
                        it.type = "after"
                        list.add(it)
                    }
                }
                callback.invoke(list)
            }
        }
    }

    /* 在 IO 线程同步请求档案数据，需要时按 url 缓存两小时 */
    private suspend fun requestCompleteUserInfo(
        url: String, params: HttpParams?, headers: HttpHeaders?, isUseCache: Boolean)
            : Response<CompleteUserInfoBean> = withContext(Dispatchers.IO) {
        // Suspends until the blocking call returns. Both a response error and a thrown exception
        // come back as a Response with a null body, so callers detect failure through null data
        // rather than an exception.
        suspendCancellableCoroutine {
            val request = HttpClient.get<CompleteUserInfoBean>(url)
            val type: Type = object : TypeToken<CompleteUserInfoBean>() {}.type
            params?.let { request.params(it) }
            headers?.let { request.headers(it) }
            if (isUseCache) {
                // The cache key is the full URL, which includes file_user_id, so each user's
                // archive is cached separately for two hours.
                request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                request.cacheKey(url)
                request.cacheTime(TimeUnit.HOURS.toMillis(2))
            }
            // The type here is CompleteUserInfoBean, so it never equals String's type and the
            // JsonConverter branch is the one taken.
            if (type.toString() != String::class.java.toString())
                request.converter(JsonConverter<CompleteUserInfoBean>(type))
            else
                request.converter(StringBodyConverter(type))
            try {
                // execute is synchronous, which is why the call runs inside
                // withContext(Dispatchers.IO).
                val result = request.adapt().execute()
                it.resume(Response(result.body, result.error))
            } catch (e: Throwable) {
                e.printStackTrace()
                it.resume(Response(null, e))
            }
        }
    }

    /* 目标类型为 String 时使用，直接取响应体文本 */
    private class StringBodyConverter(type: Type) : JsonConverter<CompleteUserInfoBean>(type) {
        @Throws(IOException::class)
        override fun convertResponse(response: okhttp3.Response): CompleteUserInfoBean {
            return super.convertResponse(response)
        }
    }

    /**
     * 修改用户数据
     */
    fun requestChangeUserInfo(context: Activity, type: Int, mlist: List<CompleteUserInfoDataItem>) {
        /* type
        * 0 父亲 father_birthday
        * 1 母亲 mother_birthday
        * 2 子女
        * 3 伴侣 fere_birthday
        * */
        when (type) {
            // The type picks which conversion and upload run; any type other than 0 to 3 does
            // nothing.
            0 -> {//父亲
                addUserMan(
                    "father_birthday",
                    context,
                    getListMan("father_birthday", mlist)
                )
            }
            1 -> {//母亲
                addUserMan(
                    "mother_birthday",
                    context,
                    getListMan("mother_birthday", mlist)
                )
            }
            // Children go through addChildMan, which checks every child's name and birthday before
            // uploading.
            2 -> {//子女
                addChildMan(context, getChildList(mlist))
            }
            3 -> {//伴侣
                addUserMan(
                    "fere_birthday",
                    context,
                    getListMan("fere_birthday", mlist)
                )
            }
        }
    }
}
