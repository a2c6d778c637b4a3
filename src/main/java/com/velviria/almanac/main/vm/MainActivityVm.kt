/*
 * Main screen view model that holds LiveData for ad slots, the selected tab, the calendar date, an
 * alert flag, the almanac and calendar display modes and the task list. Both display modes are
 * gated on VIP status and saved in KvStore under "ALMANAC_MODE" and "CALENDAR_MODE", and the
 * constructor restores them from there. Fate user sync runs as a chain: syncFateUsers fetches
 * archives, getOrderList matches each archive to a paid order through getOrderId, syncFateUser
 * uploads the matches, and loadRecordList then refreshes the current record. Task loading runs
 * loadTaskList and then loadFinishTaskList, and getPrice caches store prices in KvStore for
 * setCangBaoGePrice to fall back on.
 */
package com.velviria.almanac.main.vm

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.core.util.Consumer
import androidx.lifecycle.MutableLiveData
import billing.BillingHelper as BillingManager
import com.android.billingclient.api.ProductDetails
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.util.res.GsonUtils
import com.talvavan.pay.http.HeaderBuilder
import com.talvavan.pay.model.RecordModel
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.almanac.AlmanacMode
import com.velviria.almanac.almanac.getModeOrDefault
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.BaseHttpBean
import com.velviria.almanac.base.bean.PayOrder
import com.velviria.almanac.base.bean.PayOrderData
import com.velviria.almanac.base.bean.PayPriceBean
import com.velviria.almanac.base.bean.TaskBean
import com.velviria.almanac.base.bean.TaskFinishBean
import com.velviria.almanac.base.bean.TaskListBean
import com.velviria.almanac.base.pay.PayHelper
import com.velviria.almanac.base.util.ApiRequests
import com.velviria.almanac.calendar.CalendarMode
import com.velviria.almanac.calendar.CalendarModeLookup
import com.velviria.almanac.coroutine.other.catchSuccess
import com.velviria.almanac.coroutine.other.handleResult
import com.velviria.almanac.coroutine.other.notifyError
import com.velviria.almanac.dao.Pivot
import com.velviria.almanac.dao.SyncUserRequest
import com.velviria.almanac.expansion.serializableToJson
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.util.MissionManager
import com.velviria.almanac.utils.Utils
import com.velviria.cangbaoge.model.bean.ShengPinPayPoint
import com.velviria.user_lib.entity.UserFile
import com.velviria.user_lib.entity.UserFileExtend
import app.nav.ModuleRouter
import app.util3.KvStore
import account.RecordModelCache
import account.VipManager
import com.lzy.okgo.model.Response as HttpResponse
import converter.JsonConverter
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel
import oms.mmc.repository.dto.model.BCData
import oms.mmc.util.DeviceUtils
import oms.mmc.util.LocaleUtils
import shengpin.ShengPinManager
import user.UserManager
import http.HttpClient
import service.ServiceLocator
import callback.ResponseCallback
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.Calendar
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class MainActivityVm : LoadingViewModel() {

    // 中间广告位数据
    val bottomCenterIcon = MutableLiveData<AdBlockModel>()

    // 中间广告位数据
    val floatCenterAd = MutableLiveData<BCData>()

    // 标题广告位
    val homeTitleIcon = MutableLiveData<AdContentModel>()

    // tab切换的位置，默认首页
    var selectChildTab = MutableLiveData<String>("huangli")

    // 日历日期变更
    val dateObserver = MutableLiveData<Calendar>(Calendar.getInstance())

    // 是否显示提示弹窗
    val showAlertDialog = MutableLiveData<Boolean>()

    // 黄历样式
    val almanacMode = MutableLiveData<AlmanacMode>()

    // 日历样式
    private val calendarMode = MutableLiveData<CalendarMode>()

    // 任务列表
    val taskList = MutableLiveData<List<TaskBean>>()

    /**
     * Runs the same path as updateModePicker. A cached VIP mode has already been downgraded by the
     * getters, so a user whose VIP has lapsed starts on the traditional style.
     */
    init {
        onAlmanacModePicker(getCacheAlmanacMode())
        onCalendarModePicker(getCacheCalendarMode())
    }

    /**
     * 获取订单ID
     */
    private fun getOrderId(orderList: List<PayOrder>, userId: String?): String {
        // Stays blank when no order matches, and getOrderList drops any archive whose order id is
        // blank.
        var orderId = ""
        for (order in orderList) {
            // A null product list counts as empty, so an order without products is skipped rather
            // than failing.
            val pivots = order.products?.list?: mutableListOf() // order 数据
            for (productSku in pivots) {
                val pivot = productSku.pivot
                val params = pivot?.params // pivot 数据
                // Each pivot carries its params as a JSON string. Params that do not parse to a
                // Pivot are skipped, and the search moves on to the next product.
                val paramsEntity = GsonUtils.fromJson(params, Pivot::class.java)
                if (paramsEntity == null) {
                    continue
                }
                val userFileId = paramsEntity.user_file_id
                // A blank user_file_id never matches, so a null or blank userId always yields "".
                // For example, an order whose pivot params hold user_file_id "42" is chosen for
                // userId "42".
                if (!userFileId.isNullOrBlank() && paramsEntity.user_file_id == userId) {
                    orderId = order.id ?: ""
                    break
                }
            }
            // Stops at the first matching order, so when several orders match the same user, the
            // earliest in the list wins.
            if (orderId.isNotBlank()) {
                break
            }
        }
        return orderId
    }

    /**
     * 获取黄历配置
     */
    fun getCacheAlmanacMode(): AlmanacMode {
        val mode =
            getModeOrDefault(KvStore.getString("ALMANAC_MODE"))
        // Only downgrades the returned value: the stored VIP mode stays in KvStore and is used
        // again once VIP status returns.
        if (mode.isVip && !VipManager.isVip()) {
            return AlmanacMode.TraditionalMode
        }
        return mode
    }

    /**
     * 获取日历配置
     */
    fun getCacheCalendarMode(): CalendarMode {
        // Uses the same VIP downgrade rule as getCacheAlmanacMode, applied to the calendar key.
        val mode =
            CalendarModeLookup.fromCacheValueOrDefault(KvStore.getString("CALENDAR_MODE"))
        if (mode.isVip && !VipManager.isVip()) {
            return CalendarMode.TraditionalMode
        }
        return mode
    }

    /**
     * 藏宝阁商品信息
     *
     * @param activity 上下文
     */
    private fun setCangBaoGePrice(activity: Activity?) {
        // A null activity does nothing, because the prices are read through the activity.
        if (activity != null) {
            val instance =
                PayHelper
            val shengPinManager = ShengPinManager.getInstance(activity.applicationContext)
            val payPoints = shengPinManager.payPoints
            // Writes defaults only when ShengPinManager has no stored pay points, so points saved
            // earlier are never overwritten here.
            if (payPoints == null || payPoints.size <= 0) {
                val payPointList: MutableList<ShengPinPayPoint> = ArrayList<ShengPinPayPoint>()
                val payPoint30Day = ShengPinPayPoint()
                payPoint30Day.setExpire_day(30)
                // Assumes PayHelper offers at least three goods keys and app ids: indexes 0, 1 and
                // 2 map to the 30, 90 and 365 day points in that order.
                payPoint30Day.setPay_price(instance.getOriginalPrice(activity, instance.getGoodsKeys().get(0)))
                payPoint30Day.setVipPrice(instance.getVipPrice(activity, instance.getGoodsKeys().get(0)))
                payPoint30Day.setVip_pay_point(instance.getAppIds().get(0))
                val payPoint90Day = ShengPinPayPoint()
                payPoint90Day.setExpire_day(90)
                payPoint90Day.setPay_price(instance.getOriginalPrice(activity, instance.getGoodsKeys().get(1)))
                payPoint90Day.setVipPrice(instance.getVipPrice(activity, instance.getGoodsKeys().get(1)))
                payPoint90Day.setVip_pay_point(instance.getAppIds().get(1))
                val payPoint1Year = ShengPinPayPoint()
                payPoint1Year.setExpire_day(365)
                payPoint1Year.setPay_price(instance.getOriginalPrice(activity, instance.getGoodsKeys().get(2)))
                payPoint1Year.setVipPrice(instance.getVipPrice(activity, instance.getGoodsKeys().get(2)))
                payPoint1Year.setVip_pay_point(instance.getAppIds().get(2))
                payPointList.add(payPoint30Day)
                payPointList.add(payPoint90Day)
                payPointList.add(payPoint1Year)
                shengPinManager.savePayPoints(payPointList)
            }
        }
    }

    /**
     * 同步命盘用户
     *
     * @param context  上下文
     * @param datas 待同步的用户
     */
    private fun syncFateUser(context: Context, datas: MutableList<SyncUserRequest>?) {
        // Returns before any request for a null or empty list, so the sync flag below is not set
        // in that case.
        if (datas.isNullOrEmpty()) return
        doUILaunch {
            val result = doIOResult { ApiClient.syncUserArchives(datas) }
            catchSuccess(result, Consumer {
                // 记录是否同步过用户信息
                val key = if (UserManager.getInstance().isLogin) {
                    UserManager.getInstance().userId
                } else {
                    LocaleUtils.getDeviceId(context)
                }
                KvStore.putValue("sync_fate_user_$key", true)
                // Refreshes the current record after the upload so that RecordModelCache reflects
                // the synced archives.
                loadRecordList()
            })
        }
    }

    /**
     * 绑定用户
     */
    fun bindRemind() {
        // Does nothing when logged out, because the bind request relies on the user's access
        // token.
        if (UserManager.getInstance().isLogin) {
            doUILaunch {
                doIOResult {
                    // 通用工具头部
                    val headers =
                        HeaderBuilder.build(ApiClient.getApiHost(), HttpMethod.POST.toString(), "/fees/wnl/bind_user")
                    headers.put(ApiRequests.buildHeaders())
                    val token = UserManager.getInstance().token
                    if (!token.isNullOrEmpty()) headers.put("access-token", token)
                    val params = HttpParams()
                    val request = HttpClient.post<BaseHttpBean<Any>>(ApiClient.buildHttpsUrl(ApiClient.getApiHost()) + "/fees/wnl/bind_user")
                    suspendCancellableCoroutine<BaseHttpBean<Any>> { continuation ->
                        val type = object : TypeToken<BaseHttpBean<Any>>() {}.type
                        request.params(params)
                        request.headers(headers)
                        request.converter(JsonConverter(type))
                        // Runs the OkGo call synchronously inside the coroutine. A failed call
                        // with no exception of its own resumes with UnknownError, so the caller
                        // always gets either a body or an error. The result is not used.
                        val execute = request.adapt().execute()
                        if (execute != null && execute.isSuccessful()) {
                            continuation.resume(execute.body())
                        } else {
                            continuation.resumeWithException(execute?.exception() ?: UnknownError())
                        }
                    }
                }
            }
        }
    }

    fun getOrderList(context: Context, users: MutableList<UserFile>) {
        doUILaunch {
            val user = UserManager.getInstance().getUserInfo()
            val userId = user?.getUserCenterId()
            // Requests page 1, up to 100 orders, of paid orders of type "tools". Orders beyond
            // that page are never matched to archives.
            val request = HeaderBuilder.getOrdersReq(context, "order", DeviceUtils.getDeviceId(context), userId, "tools", arrayOf("paid"), null, 1, 100)
            request.execute(object : ResponseCallback<PayOrderData>() {
                override fun onSuccess(response: HttpResponse<PayOrderData>) {
                    try {
                        val data = response.body()
                        val orderList = data?.list?: mutableListOf()
                        val dataList = mutableListOf<SyncUserRequest>()
                        // Converts each archive into a contact SyncUserRequest: gender 1 becomes
                        // "male" and any other value "female", is_solar 1 becomes "solar" and any
                        // other value "lunar", the timezone is fixed at 8, and "00" is appended to
                        // the birthday string.
                        users.forEach {
                            val model = RecordModel()
                            model.name = it.username
                            model.gender = if(it.gender == 1) "male" else "female"
                            model.birthday = it.birthday + "00"
                            model.calendarType = if(it.is_solar == 1) "solar" else "lunar"
                            model.defaultHour = false
                            model.timezone = 8
                            val extend = UserFileExtend()
                            extend.father = GsonUtils.toJson(it.father)
                            extend.mother = GsonUtils.toJson(it.mother)
                            extend.child = GsonUtils.toJson(it.child)
                            extend.child_num = it.child_num
                            extend.file_user_id = it.file_user_id
                            // A non-numeric emotion_state becomes null rather than throwing.
                            extend.emotion = it.emotion_state?.toIntOrNull()
                            extend.career = it.career_state
                            extend.couple = GsonUtils.toJson(it.couple)
                            val entity = SyncUserRequest()
                            entity.attributes = GsonUtils.toJson(model)
                            entity.extend = GsonUtils.toJson(extend)
                            entity.entity_name = "contact"
                            entity.order_id = getOrderId(orderList, it.file_user_id)
                            // Only archives with a matching paid order are uploaded. If none
                            // match, syncFateUser gets an empty list and leaves the sync flag
                            // unset, so syncFateUsers will try again on its next call.
                            if (!entity.order_id.isNullOrBlank()) {
                                dataList.add(entity)
                            }
                        }
                        syncFateUser(context, dataList)
                    } catch (_: Exception) { }
                }
                override fun onError(response: HttpResponse<PayOrderData>) { }
            })
        }
    }

    /**
     * 查询商品价格
     *
     * @param activity 上下文
     */
    fun getPrice(activity: Activity?) {
        // Queries both the regular goods keys and the VIP goods keys in a single "inapp" lookup.
        // If both are empty, nothing is queried.
        val skuList: MutableList<String> = ArrayList()
        for (goodsKey in PayHelper.getGoodsKeys()) {
            skuList.add(goodsKey)
        }
        for (vipGoodsKey in PayHelper.getVipGoodsKeys()) {
            skuList.add(vipGoodsKey)
        }
        if (skuList.size <= 0) {
            return
        }
        val instance = BillingManager.getInstance()
        instance.queryProductDetails(activity, skuList, "inapp") { _, list ->
            if (list.isNotEmpty()) {
                val priceList: MutableList<PayPriceBean> = ArrayList()
                val vipInfoList = mutableListOf<ProductDetails>()
                for (details in list) {
                    if (!TextUtils.isEmpty(details.productId)) {
                        // Details whose id ends in "_vip" are held back and merged into the
                        // matching regular entry after this loop, so each regular product gets one
                        // PayPriceBean.
                        if (details.productId.endsWith("_vip")) {
                            vipInfoList.add(details)
                            continue
                        }
                        val priceBean = PayPriceBean()
                        val detailsDetails = details.oneTimePurchaseOfferDetails
                        // Price is micros divided by one million as a float string: 1990000 micros
                        // gives "1.99". With no one-time offer the price is null.
                        priceBean.setOriginalPrice(detailsDetails?.let { "${it.priceAmountMicros.toFloat()/1000000f}" })
                        priceBean.setProductId(details.productId)
                        priceBean.setProductInfo(details.zza())
                        priceList.add(priceBean)
                    }
                }
                if (vipInfoList.size > 0) {
                    for (detail in vipInfoList) {
                        if (!TextUtils.isEmpty(detail.productId)) {
                            if (detail.productId.endsWith("_vip")) {
                                // Removes the 4-character "_vip" suffix: "item_vip" becomes
                                // "item", and that regular entry gets this price as its VIP price.
                                val productId =
                                    detail.productId.substring(0, detail.productId.length - 4)
                                if (priceList.size > 0) {
                                    for (priceBean in priceList) {
                                        if (!TextUtils.isEmpty(priceBean.getProductId()) && priceBean.getProductId() == productId) {
                                            val detailsDetails = detail.oneTimePurchaseOfferDetails
                                            priceBean.setVip(detailsDetails?.let { "${it.priceAmountMicros.toFloat()/1000000f}" })
                                        }
                                    }
                                }
                            }
                            if (detail.productId.endsWith("_vip")) {
                                val productId = detail.productId.substring(4, detail.productId.length)
                                if (priceList.size > 0) {
                                    for (priceBean in priceList) {
                                        if (!TextUtils.isEmpty(priceBean.getProductId()) && priceBean.getProductId() == productId) {
                                            val detailsDetails = detail.oneTimePurchaseOfferDetails
                                            priceBean.setVip(detailsDetails?.let { "${it.priceAmountMicros.toFloat()/1000000f}" })
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The JSON list is saved only when at least one regular product was priced, so an
                // all-VIP result leaves the earlier cached list in place.
                if (priceList.size > 0) {
                    val decodeStr = GsonUtils.toJson(priceList)
                    if (!TextUtils.isEmpty(decodeStr)) {
                        KvStore.putValue("lingji_price_key_sp", decodeStr)
                    }
                }
                // Runs only when the query returned details, after the price cache has been
                // written.
                setCangBaoGePrice(activity)
            }
        }
    }

    /**
     * 拉取最新底部广告位数据
     */
    fun loadBottomData() {
        // Loads ad page "461" and publishes the item flagged "btn_torranix". If several items
        // carry that flag, the last one wins, and a null response leaves the value unchanged.
        ApiClient.loadAdPage("461") {
            if (it != null) {
                for (item in it.data) {
                    if (item.flag == "btn_torranix") {
                        bottomCenterIcon.value = item
                    }
                }
            }
        }
    }

    /**
     * 加载记录数据
     */
    fun loadRecordList() {
        doUILaunch {
            val resultModel = doIOResult {
                // Loads only page 1 with 20 records, so the choice below only looks at those
                // records.
                ApiClient.getRecordModelList(1, 20)
            }
            handleResult(resultModel, Consumer {
                val filterList = it.list
                // With no records, the sample record is shown but not written to
                // CACHE_RECORD_MODEL, so an earlier cached record stays on disk.
                if (filterList.isNullOrEmpty()) {
                    // 无记录时使用样例
                    RecordModelCache
                        .recordLiveData
                        .value = RecordModelCache.createSampleRecord()
                    return@Consumer
                }
                // 过滤到有效命主
                for (recordModel in filterList) {
                    // Picks the first record that has services. For example, in [A without
                    // services, B with services, C with services], B is chosen.
                    val serviceList = recordModel.services.list
                    if (!serviceList.isNullOrEmpty()) {
                        RecordModelCache.recordLiveData.value = recordModel
                        KvStore.putValue("CACHE_RECORD_MODEL", recordModel.serializableToJson())
                        return@Consumer
                    }
                }
                // 兜底数据
                val recordModel: RecordModel = filterList[filterList.size - 1]
                RecordModelCache.recordLiveData.value = recordModel
                KvStore.putValue("CACHE_RECORD_MODEL", recordModel.serializableToJson())
            }, pullErrorConsumer())
        }
    }

    /**
     * Call after VIP status changes: it re-reads both cached modes, downgrading VIP-only ones for
     * non-VIP users, and writes them back.
     */
    fun updateModePicker() {
        onAlmanacModePicker(getCacheAlmanacMode())
        onCalendarModePicker(getCacheCalendarMode())
    }

    fun showModePicker(view: View) {
        // Does nothing when no almanac config is registered. The two picker methods differ only in
        // the "theme" or "setting" argument.
        val config = ServiceLocator.getInstance().almanacConfig ?: return
        config.showPicker(view.context, "theme")
    }

    fun showModePickerSetting(view: View) {
        val config = ServiceLocator.getInstance().almanacConfig ?: return
        config.showPicker(view.context, "setting")
    }

    /**
     * 切换到VIP专属样式
     */
    fun onAlmanacModePicker(mode: AlmanacMode) {
        // A non-VIP user picking a VIP mode is sent to the VIP intro, and the current mode and its
        // cache stay unchanged.
        if (!VipManager.isVip() && mode.isVip) {
            ModuleRouter.openVipIntro(Utils.appContext())
            return
        }
        // Uses setValue, so it must run on the main thread. The stored cacheValue is what
        // getCacheAlmanacMode reads back.
        almanacMode.value = mode
        KvStore.putValue("ALMANAC_MODE", mode.cacheValue)
    }

    /**
     * 切换到VIP专属样式
     */
    fun onCalendarModePicker(mode: CalendarMode) {
        // Same gate as onAlmanacModePicker, applied to the calendar mode.
        if (!VipManager.isVip() && mode.isVip) {
            ModuleRouter.openVipIntro(Utils.appContext())
            return
        }
        calendarMode.value = mode
        KvStore.putValue("CALENDAR_MODE", mode.cacheValue)
    }

    /**
     * 预览时切换日历样式，不做VIP校验
     */
    fun onCalendarModePreviewPicker(mode: CalendarMode) {
        // postValue lets this be called off the main thread, so observers see the mode later. The
        // cache is written at once, but getCacheCalendarMode will still downgrade a VIP mode for a
        // non-VIP user on the next read.
        calendarMode.postValue(mode)
        KvStore.putValue("CALENDAR_MODE", mode.cacheValue)
    }

    /**
     * Exposes the private LiveData as mutable, so callers can set it without the VIP check or the
     * KvStore write.
     */
    fun getCalendarMode(): MutableLiveData<CalendarMode> {
        return calendarMode
    }

    fun postShowAlertDialog() {
        // Sets the flag at most once. Further calls do nothing until some observer resets it to
        // something other than true.
        if (showAlertDialog.value == true) {
            return
        }
        showAlertDialog.value = true
    }

    /**
     * 同步命盘信息
     * @param isLogin 是否强制请求
     */
    fun syncFateUsers(context: Context, isLogin: Boolean = false) {
        // 记录是否同步过用户信息
        val sp = if (UserManager
                .getInstance().isLogin) {
            UserManager.getInstance().userId
        } else {
            LocaleUtils.getDeviceId(context)
        }

        // Skips work already done for this user or device unless isLogin forces a new sync.
        if (KvStore.getBoolean("sync_fate_user_$sp", false) && !isLogin) {
            return
        }
        doUILaunch {
            // Waits 500 ms before fetching archives, on the coroutine started by doUILaunch.
            delay(500)
            ApiRequests.getArchives(context,
                object : ResponseCallback<MutableList<UserFile>>() {
                    override fun onSuccess(response: HttpResponse<MutableList<UserFile>>?) {
                        if (response != null) {
                            val body = response.body()
                            if (body != null) {
                                val temp = body.toMutableList()
                                // An empty archive list counts as synced at once, while a
                                // non-empty list is only marked synced after the upload succeeds
                                // in syncFateUser.
                                if (temp.isNotEmpty()) {
                                    getOrderList(context, temp)
                                } else {
                                    KvStore.putValue("sync_fate_user_$sp", true)
                                }
                            }
                        }
                    }

                    override fun onError(response: HttpResponse<MutableList<UserFile>>?) {
                        super.onError(response)
                    }

                    override fun onFinish(response: HttpResponse<MutableList<UserFile>>?) {
                        super.onFinish(response)
                    }
                })
        }
    }

    /**
     * 获取任务列表
     */
    fun loadTaskList() {
        // Fetches all missions, publishes them to taskList, then asks for this user's completed
        // ones, and only then reports loading success.
        doUILaunch {
            val result = doIOResult {
                val headers = HeaderBuilder.build(
                    ApiClient.getApiHost(),
                    HttpMethod.GET.toString(),
                    "/app_component/common/mission/all"
                )
                val params = HttpParams()
                val request =
                    HttpClient.get<BaseBean<TaskListBean>>(ApiClient.buildHttpsUrl(ApiClient.getApiHost()) + "/app_component/common/mission/all")
                suspendCancellableCoroutine<BaseBean<TaskListBean>> { continuation ->
                    val type = object : TypeToken<BaseBean<TaskListBean>>() {}.type
                    request.params(params)
                    // Headers are added only when HeaderBuilder returns them, unlike bindRemind,
                    // which always uses its headers.
                    if (headers != null) {
                        request.headers(headers)
                    }
                    request.converter(JsonConverter(type))
                    val execute = request.adapt().execute()
                    // Same synchronous execute-and-resume pattern as bindRemind: either a body or
                    // an exception, with UnknownError when none is given.
                    if (execute != null && execute.isSuccessful()) {
                        continuation.resume(execute.body())
                    } else {
                        continuation.resumeWithException(execute?.exception() ?: UnknownError())
                    }
                }
            }
            val error = catchSuccess(result, Consumer<BaseBean<TaskListBean>> {
                taskList.value = it.data?.task
                loadFinishTaskList()
                loadingSuccess()
            })
            // catchSuccess returns the error when the request failed, and it is then passed to the
            // shared pull error consumer.
            if (error != null) {
                notifyError(error, pullErrorConsumer())
            }
        }
    }

    /**
     * 请求完成的任务列表
     */
    private fun loadFinishTaskList() {
        // Logged-out users have no completed missions to fetch, so the full task list is left as
        // loaded.
        if (!UserManager.getInstance().isLogin) return
        doUILaunch {
            val result = doIOResult {
                val userID = UserManager.getInstance().userId
                val headers = HeaderBuilder.build(
                    ApiClient.getApiHost(),
                    HttpMethod.GET.toString(),
                    "/app_component/common/mission/complete"
                )
                val params = HttpParams()
                // The user id is sent as a query parameter, and the response lists missions in two
                // groups, task and welfare.
                params.put("user_id", userID)
                val request =
                    HttpClient.get<BaseBean<TaskFinishBean>>(ApiClient.buildHttpsUrl(ApiClient.getApiHost()) + "/app_component/common/mission/complete")
                suspendCancellableCoroutine<BaseBean<TaskFinishBean>> { continuation ->
                    val type = object : TypeToken<BaseBean<TaskFinishBean>>() {}.type
                    request.params(params)
                    if (headers != null) {
                        request.headers(headers)
                    }
                    request.converter(JsonConverter(type))
                    val execute = request.adapt().execute()
                    if (execute != null && execute.isSuccessful()) {
                        continuation.resume(execute.body())
                    } else {
                        continuation.resumeWithException(execute?.exception() ?: UnknownError())
                    }
                }
            }
            handleResult(result, dataConsumer {
                val tasks = it.task
                if (null != tasks) {
                    // Marks every listed mission finished in MissionManager, looking each one up
                    // by mission_sign. A null group is skipped.
                    for (taskBean in tasks) {
                        MissionManager
                            .finishMission(MissionManager.getMission(taskBean.mission_sign))
                    }
                }
                val welfare = it.welfare
                if (null != welfare) {
                    for (taskBean in welfare) {
                        MissionManager
                            .finishMission(MissionManager.getMission(taskBean.mission_sign))
                    }
                }
            }, pullErrorConsumer())
        }
    }
}
