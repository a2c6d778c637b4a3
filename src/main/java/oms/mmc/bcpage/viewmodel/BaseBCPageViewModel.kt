/*
 * Loads ad blocks the same way as the collection view model, then passes them to `handleData`.
 * When `config.privacyLikeEnabled` returns true, it also fetches a second PrivacyLike list by app
 * id and merges it in. The two requests run one after the other, never in parallel. Only the first
 * PrivacyLike item is inserted, as a single entry, at a clamped index. `config` must be set before
 * loading or registering items.
 */
package oms.mmc.bcpage.viewmodel

import app.ad.AdRepository
import androidx.fragment.app.FragmentActivity
import com.drakeet.multitype.ItemViewDelegate
import kotlin.coroutines.resume
import kotlin.reflect.KClass
import kotlinx.coroutines.suspendCancellableCoroutine
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.bcpage.util.BCPageCommonHelper
import oms.mmc.bcpage.viewbinder.BlockViewBinder
import oms.mmc.fast.multitype.RAdapter
import oms.mmc.fastlist.viewmodel.BaseFastViewModel
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.PlaceholderAdBlockModel
import xg.FastListView

open class BaseBCPageViewModel : BaseFastViewModel() {

    /**
     * Declared `lateinit`; every request and the merge settings read it, so assign it before
     * `onLoadData` or `onItemRegister`.
     */
    lateinit var config: BCPageConfig

    // 如果不希望自己来拉接口后，将这个方法重写
    protected open suspend fun getBCData(): List<Any> {
        // Suspends until the repository callback fires; `isActive` stops a resume after
        // cancellation or a second callback.
        return suspendCancellableCoroutine { cont ->

            AdRepository.requestAd(
                BCPageConfig.isCsj,
                config.positionId,
                config.extraParamProvider?.invoke(),
                callback = {
                    it?.run {
                        val data = ArrayList<Any>()
                        // `index` counts positions in the raw response, so skipped disabled
                        // entries still count toward the placeholder check.
                        for ((index, entity) in it.data.withIndex()) {
                            if (!entity.isEnableType) {
                                continue
                            }
                            // 广告位置的特殊处理
                            if (entity.layoutType == 3) {
                                // The placeholder is added only when raw entry 0 has layout type 3
                                // and the config enables it.
                                if (index == 0 && config.showTopPlaceholder) {
                                    data.add(PlaceholderAdBlockModel())
                                }
                            }
                            data.add(entity)
                        }

                        if (cont.isActive) {
                            cont.resume(data)
                        }
                    } ?: run {
                        // 数据为空
                        if (cont.isActive) {
                            cont.resume(emptyList())
                        }
                    }
                }
            )

        }

    }

    /**
     * Unlike `getBCData`, this neither filters on `isEnableType` nor adds placeholders; it copies
     * every entity. It uses the PrivacyLike position and app id.
     */
    protected open suspend fun getPrivacyLikeData(): List<Any> {
        return suspendCancellableCoroutine { cont->
            AdRepository.requestAdByAppId(
                BCPageConfig.isCsj,
                config.privacyLikePositionId,
                config.privacyLikeAppId,
                callback = {
                    it?.run {
                        val data = ArrayList<Any>()
                        for ((index, entity) in it.data.withIndex()) {
                            data.add(entity)
                        }

                        if (cont.isActive) {
                            cont.resume(data)
                        }
                    } ?: run {
                        // 数据为空
                        if (cont.isActive) {
                            // A null response yields an empty list, which makes `onLoadData` skip
                            // the merge.
                            cont.resume(emptyList())
                        }
                    }
                }
            )
        }
    }

    // 处理更多类型的接口委托
    protected open fun moreClassLinker(item: AdBlockModel): KClass<out ItemViewDelegate<AdBlockModel, *>> = BlockViewBinder::class

    // 注册更多接口
    protected open fun moreViewDelegate(activity: FragmentActivity,list: MutableList<ItemViewDelegate<AdBlockModel, *>>) {

    }

    fun onItemRegister(
        activity: FragmentActivity,
        adapter: RAdapter
    ) {
        BCPageCommonHelper.registerItems(activity, adapter, config,
            moreViewDelegate = ::moreViewDelegate,
            moreClassLinker = ::moreClassLinker
        )
    }

    /**
     * Both branches end in `handleData` with the same second argument; only the list differs.
     */
    override fun onLoadData(recyclerView: FastListView, page: Int) {
        doUILaunch {
            // 通用接口
            val adList = getBCData()
            // The switch is a function, so it is read again on each load and can change between
            // loads.
            if (!config.privacyLikeEnabled.invoke()) {
                //开关为false，直接处理响应结果
                handleData(adList, Int.MAX_VALUE)
                // Returning here also skips the second request.
                return@doUILaunch
            }


            // 获取PrivacyLike的接口数据
            val listPrivacyLike = getPrivacyLikeData()

            // 两个结果合并
            val mergeData = if (listPrivacyLike.isEmpty()) adList else {
                // Copies into a new list, so `adList` itself is not changed.
                ArrayList<Any>().apply {
                    addAll(adList)
                    // 合入分组数据作为一组
                    val index = if (config.privacyLikeInsertIndex.invoke() > this.size) this.size else config.privacyLikeInsertIndex.invoke()
                    // The insert index is clamped to the list size. With 3 items, a configured
                    // index of 5 becomes 3 and appends; an index of 1 places the item between the
                    // first and second. A negative value makes `add` throw
                    // `IndexOutOfBoundsException`.
                    add(index, listPrivacyLike.getOrNull(0) ?: emptyList<Any>())
                }
            }
            handleData(mergeData, Int.MAX_VALUE)
        }
    }
}
