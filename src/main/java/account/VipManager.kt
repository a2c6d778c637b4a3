/*
 * Tracks which paid services the current user holds and starts purchases for them. loadRecords and
 * saveRecords key stored purchase records by phone, or else by user id, and both end in
 * applyRecords. applyRecords resets every service field and live value, scans the records for
 * known service names and republishes the access flags. The is and has checks read those fields
 * together with a VIP expiry cached in preferences. Purchases build PayParams holding a single
 * product; purchaseCoupon starts them through PayHelper, the others through the ServiceLocator pay
 * provider.
 */
package account

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.almanac.display.DateUtils
import app.util3.PrefsUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.ContactHelper
import com.talvavan.pay.model.PayParams
import com.talvavan.pay.model.RecordModel
import com.talvavan.pay.model.ResultModel
import com.talvavan.pay.model.ServiceModel
import com.velviria.almanac.base.AlmanacApplication
import com.velviria.almanac.base.pay.PayHelper
import com.velviria.almanac.util.res.AlmanacPrefs
import oms.mmc.util.AppConfig as AppLog
import com.velviria.almanac.utils.Utils
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.OrderWrapper
import contactstore.ContactStore
import oms.mmc.util.AppConfig
import service.ServiceLocator
import user.UserManager
import java.util.Calendar

object VipManager {
    /** The one manager, under the name its Kotlin callers use. */
    val instance: VipManager get() = this

    //是否是VIP
    val vipLive = MutableLiveData<Boolean>()

    //vip service
    @get:JvmName("vipServiceLive")
    val vipService = MutableLiveData<ServiceModel>()

    /** The VIP service's live value, under the name the screens call it. */
    fun getVipService(): MutableLiveData<ServiceModel> = vipService

    /** The same, under the name the members' page binds it by. */
    fun getVipRecord(): MutableLiveData<ServiceModel> = vipService

    //是否是八字VIP
    val baziLive = MutableLiveData<ServiceModel>()

    //是否是紫微VIP，
    val elrevanLive = MutableLiveData<ServiceModel>()

    //是否是付费去广告
    private var adService: ServiceModel? = null
    //是否是风水罗盘
    private var fengshuiService: ServiceModel? = null
    //工具箱
    private var toolsService: ServiceModel? = null

    //是否能去广告
    private val adFreeLive = MutableLiveData<Boolean>()

    //是否能使用风水罗盘
    val fengshuiAccess = MutableLiveData<Boolean>()
    //是否能查看当前档案
    private var contactAccess = MutableLiveData<Boolean>()
    //是否能使用工具箱
    val toolsAccess = MutableLiveData<Boolean>()

    //商品ID、价格与对应键名
    @JvmField
    val productIds = arrayOf("102420447", "102420448", "102420449", "102420450", "102420451", "102420452")
    /**
     * Holds the same ids as productIds, in the same order.
     */
    @JvmField
    val subscriptionProductIds = arrayOf("102420447", "102420448", "102420449", "102420450", "102420451", "102420452")
    /**
     * Lines up with productIds and productKeys by index, e.g. index 1 pairs 102420448 with price
     * 1880 and key fubi_1880.
     */
    @JvmField
    var productPrices = intArrayOf(600, 1880, 9688, 18800, 38800, 88800)
    @JvmField
    val productKeys = arrayOf("fubi_600", "fubi_1880", "fubi_9688", "fubi_18800", "fubi_38800", "fubi_88800")

    //初始化
    fun initPayService(context: Context) {
        // Prepares the pay provider that startPayment later uses.
        ServiceLocator.getInstance().getPayProvider().prepare(context)
    }

    //当日缓存
    @JvmStatic
    fun isVip(): Boolean {
        val vipTimes = AlmanacPrefs.getLongPrefInt(AlmanacApplication.application, "key_vip_time", 0)
        val lastTimes = AlmanacPrefs.getLongPrefInt(AlmanacApplication.application, "key_vip_last_time", 0)
        // A key_vip_time stamp that falls on today answers true before any other check.
        if (DateUtils.isTodayMillis(vipTimes)) return true

        // While the cached expiry lies in the future the answer is true without reading
        // vipService. Once it has passed, or is 0 after applyRecords, vipService's expiry is
        // cached again and compared with now. expiredAt is in seconds, e.g. 1700000000 becomes
        // 1700000000000 ms.
        if (lastTimes <= Calendar.getInstance().timeInMillis) {
            // 再次判断本地缓存
            val model = vipService.value
            if (model != null) {
                // The expiry is stored even when already past, so the next call repeats this check
                // instead of trusting the cache.
                AlmanacPrefs.putLongPrefApply(AlmanacApplication.application, "key_vip_last_time", model.expiredAt * 1000L)
                if (model.expiredAt * 1000L > Calendar.getInstance().timeInMillis) {
                    return true
                }
            }
            return false
        }
        return true
    }

    /**
     * VIP implies ad-free; otherwise an adService whose expiry is still ahead of the current time
     * does.
     */
    fun isAdFree(): Boolean {
        if (isVip()) {
            return true
        }
        if (adService != null) {
            val expiredAt = adService!!.expiredAt * 1000L
            if (expiredAt > Calendar.getInstance().timeInMillis) {
                return true
            }
        }
        return false
    }


    /**
     * True when the service expires more than three years from now; expiredAt is in seconds, hence
     * the *1000.
     */
    fun isLongTermService(serviceModel: ServiceModel): Boolean {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.YEAR, 3)
        return serviceModel.expiredAt * 1000L > calendar.timeInMillis
    }

    /**
     * Reads the value published by applyRecords and compares its expiry with now, so an entry that
     * lapses after the scan reads false.
     */
    fun isElrevanActive(): Boolean {
        val serviceModel = elrevanLive.value
        return serviceModel != null && serviceModel.expiredAt * 1000L > Calendar.getInstance().timeInMillis
    }

    fun isBaziActive(): Boolean {
        val serviceModel = baziLive.value
        return serviceModel != null && serviceModel.expiredAt * 1000L > Calendar.getInstance().timeInMillis
    }


    /**
     * Here the mere presence of a fengshui_biaopan service grants access, whatever its expiredAt.
     */
    fun hasFengshuiAccess(): Boolean {
        if (isVip()) {
            return true
        }
        if (fengshuiAccess.value == true) {
            return true
        }
        return fengshuiService != null
    }

    /**
     * Checks in the same order as hasFengshuiAccess: VIP, then the published flag, then any stored
     * tools_dapai service.
     */
    fun hasToolsAccess(): Boolean {
        if (isVip()) {
            return true
        }
        if (toolsAccess.value == true) {
            return true
        }
        return toolsService != null
    }

    /**
     * Takes the current record from RecordModelCache and publishes whether its contact holds the
     * qualifying order; applyRecords calls this on every run.
     */
    fun checkContactAccess(): Boolean {
        val recordModel = RecordModelCache.recordLiveData.value!!
        val contactWrapper = findContactWrapper(recordModel.id)
        contactAccess.value = hasOrderForContact(contactWrapper)
        return contactAccess.value == true
    }


    /**
     * Only records whose entityName is contact are deleted from ContactStore, and that same list
     * is then passed to ContactHelper.syncRecords. Any error is printed and swallowed.
     */
    fun deleteContactRecords(records: ResultModel<RecordModel>?) {
        //尝试删除所有联系人
        try {
            val app = Utils.getApp()
            if (records?.list != null) {
                val removeList: MutableList<RecordModel> = ArrayList<RecordModel>()
                for (recordModel in records.list) {
                    if (recordModel.entityName == "contact") {
                        removeList.add(recordModel)
                    }

                }
                for (recordModel in removeList) {
                    ContactStore.getInstance(app).delete(recordModel.id)
                }
                ContactHelper.syncRecords(app, removeList, "contact", true)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * 查找联系人
     */
    //如果是  example   则新建一个
    fun findContactWrapper(id: String?): ContactWrapper? {
        try {
            // The id example yields a wrapper built from the sample record instead of a stored
            // contact; any exception is logged and null is returned.
            return if (id == "example") ContactHelper.toContactWrapper(
                "contact",
                RecordModelCache.createSampleRecord(), true, true
            ) else ContactHelper.findContact(Utils.getApp(), id, true)
        } catch (e: Exception) {
            AppConfig.d("ServicePayManager", e)
        }
        return null
    }

    //当前是否有让服务
    fun hasOrderForContact(wrapper: ContactWrapper?): Boolean {
        // Example contacts always qualify; otherwise only an order whose service is tongsheng2023
        // does. A null wrapper or null orders give false.
        if (wrapper != null && wrapper.isExample) {
            return true
        }
        if (wrapper != null && wrapper.orders != null) {
            val orders: List<OrderWrapper> =
                wrapper.orders
            for (order in orders) {
                AppLog.log(order.orderId.toString())
                if ("tongsheng2023" == order.service) {
                    return true
                }
            }
        }
        return false
    }

    fun applyRecords(records: ResultModel<RecordModel>?) {
        // Zeroing the cached expiry makes the next isVip call re-read vipService rather than trust
        // an old cached expiry.
        AlmanacPrefs.putLongPrefApply(AlmanacApplication.application, "key_vip_last_time", 0L)
        var vipService: ServiceModel? = null
        var baziService: ServiceModel? = null
        var elrevanService: ServiceModel? = null

        // Every published value and stored service is reset first, so a service absent from the
        // new records loses its access.
        VipManager.vipService.value = null
        VipManager.baziLive.value = null
        VipManager.elrevanLive.value = null

        adService = null
        //是否是风水罗盘
        fengshuiService = null
        contactAccess.value = false

        toolsService = null
        fengshuiAccess.value = false
        toolsAccess.value = false


        if (records?.list != null) {
            for (recordModel in records.list) {
                // When several records carry the same name, the last one kept in list order wins.
                // tools_dapai and fengshui_biaopan are kept whatever their expiry; the other four
                // only while expiredAt, in seconds, is still ahead of now.
                if (recordModel != null && recordModel.services != null && recordModel.services.list != null) {
                    for (service in recordModel.services.list) {
                        when (service.name) {
                            "tools_dapai" -> {
                                toolsService = service
                            }

                            "fengshui_biaopan" -> {
                                fengshuiService = service
                            }

                            "remove_ad" -> {
                                if (System.currentTimeMillis() / 1000 < service.expiredAt) {
                                    adService = service
                                }
                            }

                            "vip_lhl" -> {
                                if (System.currentTimeMillis() / 1000 < service.expiredAt) {
                                    vipService = service
                                }
                            }

                            "shunli_bazi_subscribe" -> {
                                if (System.currentTimeMillis() / 1000 < service.expiredAt) {
                                    baziService = service
                                }
                            }

                            "shunli_elrevan_subscribe" -> {
                                if (System.currentTimeMillis() / 1000 < service.expiredAt) {
                                    elrevanService = service
                                }
                            }
                        }
                    }
                }
            }
        }
        // vipService is set before isVip runs, because isVip falls back to it after the cache
        // reset above.
        if (vipService != null) {
            VipManager.vipService.value = vipService
        }
        VipManager.vipLive.value = isVip()

        VipManager.baziLive.value = baziService
        VipManager.elrevanLive.value = elrevanService
        // The fengshui and tools checks read the flags cleared above, so their results rest only
        // on VIP status and the stored services.
        adFreeLive.value = isAdFree()
        fengshuiAccess.value = hasFengshuiAccess()
        contactAccess.value = checkContactAccess()
        toolsAccess.value = hasToolsAccess();
    }

    fun startPayment(activity: Activity, params: PayParams) {
        ServiceLocator.getInstance().getPayProvider().pay(activity, params)
    }

    fun loadRecords(userId: String?, phone: String?) {
        // With neither an id nor a phone there is no key, so nothing is applied and the previous
        // state stays.
        if ((userId == null || userId.length == 0) && (phone == null || phone.length == 0))  {
            return
        }
        class RecordResultType : TypeToken<ResultModel<RecordModel>>()
        // Phone takes precedence: user id u1 with phone p1 gives RECORDS_KEY_p1, while an empty
        // phone gives RECORDS_KEY_u1.
        val key = "RECORDS_KEY_" + if (phone == null || phone.length == 0) userId else phone
        var resultModel: ResultModel<RecordModel>? = null
        try {
            val context = Utils.getApp()
            val recordJson: String? =
                PrefsUtils.getStringOrDefault(context, key, null)
            val type = RecordResultType().getType()
            // A missing preference or a parse error leaves resultModel null, and applyRecords then
            // clears every service.
            resultModel = Gson().fromJson<ResultModel<RecordModel>>(recordJson, type)
        } catch (e: Throwable) {
            // 读取失败时按无记录处理
        }
        applyRecords(resultModel)
    }

    fun saveRecords(userId: String?, phone: String?, records: ResultModel<RecordModel>) {

        if ((userId == null || userId.length == 0) && (phone == null || phone.length == 0))  {
            return
        }
        // Uses the same key rule as loadRecords, so a later load for this user reads these records
        // back.
        val key = "RECORDS_KEY_" + if (phone == null || phone.length == 0) userId else phone
        try {
            val recordJson: String = Gson().toJson(records)
            val context: Context = Utils.getApp()
            PrefsUtils.putString(context, key, recordJson)
        } catch (e: Throwable) {
            // 保存失败时忽略
        }
        // The records are applied even if saving failed, so the in-memory state follows the passed
        // records.
        applyRecords(records)
    }

    //排盘
    fun canUsePan(code: String?): Boolean {
        // zhinanzhenpan and putongluopan need no purchase; other codes need fengshui access.
        return hasFengshuiAccess() || code == "zhinanzhenpan" || code == "putongluopan"
    }

    //购买罗盘
    fun purchaseDialPackage(activity: Activity) {
        val productsList: MutableList<PayParams.Products> = ArrayList()
        val productsObject = PayParams.Products()
        productsObject.id = "102420446"
        val jsonObject = JsonObject()
        // Product 102420446, which is not in productIds, carries biaopan_id all as its parameter.
        jsonObject.addProperty("biaopan_id", "all")
        productsObject.parameters = jsonObject
        productsList.add(productsObject)
        val payParams: PayParams = PayParams.genPayParams(
            activity,
            "10242",
            "fengshui",
            "user",
            RecordModel(),
            productsList
        )
        startPayment(activity, payParams)
    }

    //购买VIP
    fun purchaseProduct(activity: Activity, productId: String?, googleSub: Boolean) {
        val productsList: MutableList<PayParams.Products> = ArrayList()
        val productsObject = PayParams.Products()
        productsObject.id = productId
        productsList.add(productsObject)
        val payParams: PayParams = PayParams.genPayParams(
            activity,
            "10242",
            "vip",
            "user",
            RecordModel(),
            productsList
        )
        payParams.setGoogleSub(googleSub)
        startPayment(activity, payParams)
    }

    //使用优惠券购买VIP
    fun purchaseCoupon(activity: Activity, productId: String?, coupon: String) {
        // The application context, not the activity, builds these params. The user center id
        // (empty when signed out) and the coupon rule are attached, and payment starts through
        // PayHelper.
        val context: Context = Utils.getApp().getApplicationContext()
        val productsList: MutableList<PayParams.Products> = ArrayList()
        val productsObject = PayParams.Products()
        productsObject.id = productId
        productsList.add(productsObject)
        val payParams: PayParams = PayParams.genPayParams(
            context,
            "10242",
            "vip",
            "user",
            RecordModel(),
            productsList
        )
        val userInfo = UserManager.getInstance().getUserInfo()
        val userCenterId = userInfo?.userCenterId ?: ""
        payParams.userId = (userCenterId)
        payParams.setUseCoupon(true)
        payParams.setCouponRule(coupon)
        payParams.setCouponAppId("YOUR_COUPON_APP_ID")
        payParams.setSubject("7天VIP体验")
        PayHelper.startPay(activity, payParams)
    }

    fun purchaseTools(activity: Activity, productId: String?, googleSub: Boolean) {
        val productsList: MutableList<PayParams.Products> = ArrayList()
        val productsObject = PayParams.Products()
        productsObject.id = productId
        productsList.add(productsObject)
        val payParams: PayParams = PayParams.genPayParams(
            activity,
            "10242",
            "tools",
            "user",
            RecordModel(),
            productsList
        )
        payParams.setGoogleSub(googleSub)
        startPayment(activity, payParams)
    }
}
