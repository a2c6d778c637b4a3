/*
 * Builds the home tab's block list by running four data requests in parallel in one coroutine,
 * then attaching each result to the ad block whose flag matches before passing the list to
 * handleData. The isDataLoading flag is shared state that keeps a new load from starting while one
 * is running, and it is cleared when a load ends or on some early exits. moreViewDelegate
 * registers three binders, and moreClassLinker chooses among them for blocks with layoutType 6.
 * onCleared cancels pending network requests by the same tag the user-forecast request is sent
 * with.
 */
package com.talvavan.elrevan.lib.system.viewmodel

import android.text.SpannableStringBuilder
import androidx.fragment.app.FragmentActivity
import pay.PayRecordHelper
import callback.RequestCallback
import com.drakeet.multitype.ItemViewDelegate
import com.talvavan.elrevan.lib.system.bean.ElreVanHomeViewBean
import com.talvavan.elrevan.lib.system.bean.ElreVanTopYunShiBean
import com.talvavan.elrevan.lib.system.ui.adapter.GoogleAdBinder
import com.talvavan.elrevan.lib.system.ui.adapter.UserMessageBinder
import com.talvavan.elrevan.lib.system.ui.adapter.ElreVanLiuYueBinder
import com.talvavan.elrevan.lib.system.utils.DateFormatUtil
import com.talvavan.elrevan.lib.system.utils.ElreVanSpanBuilder
import com.lzy.okgo.model.Response
import app.promo.OnlineParams
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine
import app.ad.AdRepository
import kotlin.coroutines.resume
import kotlin.reflect.KClass
import user.UserManager
import oms.mmc.bcpage.viewmodel.BaseBCPageViewModel
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanDataBean
import oms.mmc.fortunetelling.independent.elrevan.bean.ElrevanContact
import elrevan.ElreVanDataApi
import oms.mmc.fortunetelling.independent.elrevan.net.ElreVanRequestType
import oms.mmc.numerology.LunarConverter
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdDataModel
import analytics2.JsonUtils as JsonUtil
import com.talvavan.elrevan.lib.system.utils.DateLimitUtil
import cache.ContactManager
import xg.FastListView as PageRecycler
import java.util.ArrayList
import java.util.Calendar

/**
 * 紫微斗数首页tab viewmodel
 */
class MainTabViewModel : BaseBCPageViewModel() {

    /**
     * Reused across loads and cleared before each rebuild, so after a load it holds only the
     * blocks from the latest ad response.
     */
    private val list = ArrayList<Any>()

    // 是否再加载数据中 防止重复加载使用
    private var isDataLoading = false

    companion object {

        // 流月Banner标识
        const val BANNER_LIUYUE = "home_banner_liuyue"

        // 用户信息、运势模块
        const val USER_MESSAGE = "home_user_message"

        // Google广告位
        const val ELREVAN_GOOGLE_AD = "home_google_ad"
    }

    /**
     * 加载数据时有需要自行添加数据
     * @param recyclerView PageRecycler
     * @param page Int
     */
    override fun onLoadData(recyclerView: PageRecycler, page: Int) {

        // A call made while a load is running returns at once, so that call adds nothing to the
        // page.
        if (isDataLoading) return
        // 标志数据开始加载
        isDataLoading = true

        // All four async blocks start before any await, so the total wait is set by the slowest
        // request rather than their sum.
        doUILaunch {

            val deferredUserYunShi = async {
                return@async requestElreVanUserYunShi()
            }

            val deferredAdData = async {
                return@async requestAdData()
            }

            val deferredTimeData = async {
                return@async requestElreVanHomeView()
            }

            val deferredGoogleAd = async {
                return@async requestIsShowGoogleAd()
            }

            // 获取用户数据和运势数据
            val userYunShiData = deferredUserYunShi.await()

            // 获取广告配置数据
            val deferredAdModel = deferredAdData.await()
            val adTimeModel = deferredTimeData.await()

            // The list is built only after every request has resolved, so each block's ext is set
            // from a finished result.
            val googleIsShow = deferredGoogleAd.await()

            list.clear()

            // A null or empty ad response leaves the list empty, and handleData still receives it.
            // Every block is added, but only the three known flags get an ext value.
            if (deferredAdModel != null && deferredAdModel.data.isNotEmpty()) {
                for (itemModel in deferredAdModel.data) {
                    when (itemModel.flag) {
                        USER_MESSAGE -> {
                            itemModel.ext = userYunShiData
                        }
                        BANNER_LIUYUE -> {
                            itemModel.ext = adTimeModel
                        }
                        ELREVAN_GOOGLE_AD -> {
                            itemModel.ext = googleIsShow
                        }
                    }
                    list.add(itemModel)
                }
            }

            // isDataLoading is reset only after handleData returns, so a load triggered from
            // inside handleData would be ignored.
            handleData(list)

            // 标志数据加载结束
            isDataLoading = false
        }

    }

    private suspend fun requestElreVanHomeView(): ElreVanHomeViewBean {

        // Resumes before returning, so this never actually waits. It pairs the lunar-converted
        // current date limit with the image field read from the homeMainYear online parameter.
        return suspendCancellableCoroutine { continuation ->

            // 当月大限
            val calendar = DateLimitUtil.getDateLimit(LunarConverter.toLunarSolar(Calendar.getInstance()))

            // 流年入口
            val mainTabString = OnlineParams.getInstance().getString("homeMainYear", "")
            val json = JsonUtil.toJsonObject(mainTabString).optString("liuNianRuKouImg")
            continuation.resume(ElreVanHomeViewBean(calendar, json))
        }
    }

    /**
     * 请求紫微用户预测接口获取当前用户运势
     */
    private suspend fun requestElreVanUserYunShi(): ElreVanTopYunShiBean? {

        return suspendCancellableCoroutine { continuation ->

            val contact: ElrevanContact? = ContactManager.getInstance()?.contact

            // With no contact, the user block gets a null ext, and moreClassLinker also keeps the
            // default layout for it.
            if (contact == null) {
                // 标志数据加载结束; with no person the block keeps its default layout (moreClassLinker)
                isDataLoading = false
                continuation.resume(null)
                return@suspendCancellableCoroutine
            }

            // Drops the last four characters of the stored birthday; for example, a 14-character
            // value sends its first 10.
            val birthday: String = contact.birthday!!.substring(0, contact.birthday!!.length - 4)
            // Gender 1 maps to "male", and every other value maps to "female".
            val sex = if (contact.gender == 1) "male" else "female"
            val today: String = DateFormatUtil.format(Calendar.getInstance())

            // The tag passed last is the same one onCleared cancels, so leaving the screen stops
            // this request.
            ElreVanDataApi.getInstance()
                .getDoushuRequest(
                    contact.name,
                    birthday,
                    sex,
                    0,
                    -1,
                    today,
                    ElreVanRequestType.dailyYunCheng.toString(),
                    MainTabViewModel.javaClass.name
                )
                .execute(object : RequestCallback<ElreVanDataBean>() {
                    // A null body resolves with the fallback bean: male image, unpaid, and empty
                    // text. The awaiting coroutine always gets a value.
                    override fun onSuccess(response: Response<ElreVanDataBean>?) {
                        val bean = response?.body()
                        bean?.let {
                            val yunshi = bean.data?.dailyYunCheng
                            val userImg = if (contact.gender == 1) R.drawable.elrevan_plug_male else R.drawable.elrevan_plug_female
                            val yunChengBuilder = ElreVanSpanBuilder.buildYunCheng(context, yunshi, contact)
                            val mingGgBuilder = ElreVanSpanBuilder.buildMingGong(context, yunshi, contact)
                            // A saved pay record only counts when the contact is not the example
                            // profile.
                            val isRecordPaid: Boolean = PayRecordHelper.getInstance().hasRecord(contact) && !contact.isExample
                            continuation.resume(ElreVanTopYunShiBean(userImg, isRecordPaid, contact.isExample, mingGgBuilder, yunChengBuilder))
                        } ?: continuation.resume(ElreVanTopYunShiBean(R.drawable.elrevan_plug_male, false, contact.isExample, SpannableStringBuilder(), SpannableStringBuilder()))
                    }

                    // An error resolves with the same fallback as a null body, so the await in
                    // onLoadData does not hang.
                    override fun onError(response: Response<ElreVanDataBean>?) {
                        super.onError(response)
                        // 标志数据加载结束
                        isDataLoading = false
                        continuation.resume(ElreVanTopYunShiBean(R.drawable.elrevan_plug_male, false, contact.isExample, SpannableStringBuilder(), SpannableStringBuilder()))
                    }

                    // Cached responses take the success path, building the same bean from the
                    // cached body.
                    override fun onCacheLoaded(response: Response<ElreVanDataBean>?) {
                        super.onCacheLoaded(response)
                        onSuccess(response)
                    }
                })

        }

    }

    /**
     * 请求广告数据
     */
    private suspend fun requestAdData(): AdDataModel? {
        // Suspends until AdRepository calls back, and whatever it delivers, including null,
        // becomes the ad model that drives the list.
        return suspendCancellableCoroutine { continuation ->
            // 取广告數據
            AdRepository.loadAdData(
                false,
                "117",
                UserManager.getInstance().userId,
                true
            ) {
                continuation.resume(it)
            }
        }

    }

    /**
     * Google广告位是否显示
     */
    private suspend fun requestIsShowGoogleAd(): Boolean {
        // Always resolves false, so every Google ad block gets false as its ext.
        return suspendCancellableCoroutine { continuation ->
            continuation.resume(false)
        }
    }

    /**
     * Adds the three binders that moreClassLinker can return; a class returned there must be
     * registered here.
     */
    override fun moreViewDelegate(activity: FragmentActivity, list: MutableList<ItemViewDelegate<AdBlockModel, *>>) {
        list.add(UserMessageBinder(activity))
        list.add(ElreVanLiuYueBinder(activity))
        list.add(GoogleAdBinder(activity))
    }

    /**
     * Blocks whose layoutType is not 6, or whose flag is not one of the three constants, keep the
     * mapping from the superclass.
     */
    override fun moreClassLinker(item: AdBlockModel): KClass<out ItemViewDelegate<AdBlockModel, *>> {

        var clazz = super.moreClassLinker(item)

        // 判断改广告类型
        if (item.layoutType == 6) {
            // 判断属于用户预测运势还是流年
            when (item.flag) {
                // The contact is checked again at link time, so a block built while a contact
                // existed falls back to the default layout if the contact is gone when binding
                // happens.
                USER_MESSAGE -> {
                    // 没有紫微用户本地数据时，这个位置沿用默认布局
                    if (ContactManager.getInstance()?.contact != null) {
                        clazz = UserMessageBinder::class
                    }
                }
                BANNER_LIUYUE -> {
                    clazz = ElreVanLiuYueBinder::class
                }
                ELREVAN_GOOGLE_AD -> {
                    clazz = GoogleAdBinder::class
                }
            }
        }
        return clazz
    }

    /**
     * 清除数据调用
     */
    override fun onCleared() {
        // The superclass cleanup runs first, and then requests carrying this tag are cancelled.
        super.onCleared()
        ElreVanDataApi.getInstance().cancelByTag(MainTabViewModel.javaClass.name)
    }
}
