/*
 * Builds the ad block page setup: adapters whose binder is chosen per block, a click config that
 * logs a tracking event and then navigates, a dialog config, and helpers over a block's extend
 * JSON. createBlockAdapter registers five block binders plus any the caller adds. It then picks a
 * binder class for each block in a fixed order: the "customize_layout" key in extend, then the
 * caller's customize mapping, then BlockViewBinder. The selector and getExtraDataOrNull both parse
 * extend only when json.data is null and store the result there, so later reads reuse the first
 * parse.
 */
package com.velviria.almanac.base.bean

import user.UserManager
import ad.block.binder.AdBlockGridBinder
import ad.block.binder.AdBlockItemBinder
import ad.block.binder.AdBlockLinearBinder
import app.ad.binder.AdBlockTeacherBinder
import app.ad.binder.AdBlockTextLinkBinder
import analytics2.AnalyticsEvents as TJEvent
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.seltetor.SelteTorConfig
import dialog.callback.DefaultBcListener
import com.drakeet.multitype.ItemViewDelegate
import com.drakeet.multitype.MultiTypeAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.base.enum_.AdEventModel
import com.velviria.almanac.expansion.serializableToJson
import com.velviria.almanac.utils.Utils
import app.json.JsonHolder
import app.util3.JsonUtils
import kotlin.reflect.KClass
import app.nav.AdClickHandler
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.bcpage.util.BCPageCommonHelper
import oms.mmc.bcpage.viewbinder.BlockViewBinder
import oms.mmc.fast.multitype.RAdapter
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdClickModel
import oms.mmc.repository.dto.model.AdContentModel
import oms.mmc.repository.dto.model.BCData
import org.json.JSONObject

/**
 * 创建一组基础ViewBinder,并根据配置进行样式调整
 */
fun <T : MultiTypeAdapter> createBlockAdapter(
    context: FragmentActivity,
    adapter: T,
    pageConfig: BCPageConfig = getDefaultPageConfig(),
    register: ((FragmentActivity, MutableList<ItemViewDelegate<AdBlockModel, *>>) -> Unit)? = null,
    customize: Function1<in AdBlockModel, out KClass<out ItemViewDelegate<AdBlockModel, *>>?>? = null,
): T {
    // The first lambda fills the binder list; the second returns the binder class for a block.
    // Because customize_layout is checked first, extend {"customize_layout":"block_teacher"} gives
    // AdBlockTeacherBinder even when customize would return another class.
    BCPageCommonHelper.registerBlockBinders(context, adapter, pageConfig, { activity, list ->
        // 图片很多的block展示
        list.add(AdBlockGridBinder(pageConfig))
        // 单列图片的展示
        list.add(AdBlockLinearBinder(pageConfig))
        // 两列图片的展示
        list.add(AdBlockItemBinder(pageConfig))
        // 老师
        list.add(AdBlockTeacherBinder(pageConfig))
        // 文字点击跳转
        list.add(AdBlockTextLinkBinder(pageConfig))
        // 其他自定义的binder
        register?.invoke(activity, list)
    }, { billModel ->
        if (billModel.json == null) {
            // Creates the holder so the parsed extend can be stored on the model and reused.
            billModel.json = JsonHolder()
        }
        // 从 extend 中读取自定义的 customize_layout 类型
        var customLayoutType: String? = null
        val json = billModel.json
        if (json != null) {
            val extend = billModel.extend
            if (!TextUtils.isEmpty(extend)) {
                try {
                    if (json.data == null) {
                        // Invalid JSON throws and is caught here. A non-string customize_layout
                        // value fails the cast and is caught too. In both cases customLayoutType
                        // stays null.
                        json.data = JSONObject(extend)
                    }
                    val data = json.data
                    if (data != null) {
                        customLayoutType = data.opt("customize_layout") as String?
                    }
                } catch (e: Exception) {
                    e.message
                }
            }
        }

        // 定义customize_layout样式
        if (customLayoutType != null) {
            // A value not listed here falls through to the caller's mapping and then to the
            // default binder.
            when (customLayoutType) {
                "block_text_link" -> {
                    // 文字点击跳转
                    return@registerBlockBinders AdBlockTextLinkBinder::class
                }
                "block_teacher" -> {
                    // 老师
                    return@registerBlockBinders AdBlockTeacherBinder::class
                }
                "block_grid_image" -> {// 图片很多的block展示
                    return@registerBlockBinders AdBlockGridBinder::class
                }
                "block_image_column1" -> {// 单列图片的展示
                    return@registerBlockBinders AdBlockLinearBinder::class
                }
                "block_image_column2" -> {// 两列图片的展示
                    return@registerBlockBinders AdBlockItemBinder::class
                }
            }
        }

        // 根据调用方的映射选择binder
        if (customize != null) {
            // A null result from the mapping means the default BlockViewBinder is used.
            val invoke = customize.invoke(billModel)
            if (invoke != null) {
                return@registerBlockBinders invoke
            }
        }
        // 使用默认展示
        return@registerBlockBinders BlockViewBinder::class
    })
    return adapter
}

/**
 * 使用默认配置,创建广告页面的Adapter
 */
fun createPageAdapter(
    context: FragmentActivity,
):RAdapter {
    // Uses the default page config and adds no extra binders.
    return createBlockAdapter(context, RAdapter())
}


/**
 * 获取广告页面的基础配置
 * @param interceptClick 拦截之后,true 表示拦截,false表示继续处理
 */
fun getDefaultPageConfig(
    interceptClick: (AdBlockModel, Int, AdContentModel?) -> Boolean = { _, _, _ -> false },
): BCPageConfig {
    BCPageConfig.setDefaultElevation(0f)
    return BCPageConfig().apply {
        // 注册点击事件
        setOnItemClickListener { block, posInBlock, item ->
            val click: AdClickModel = item ?: block
            // When clicking is disabled, nothing is tracked and nothing navigates.
            if (!click.isEnableClick) {
                return@setOnItemClickListener
            }

            // 点击统计
            if (item != null) {
                // The clicked item's track point is logged, or the block's when no item was
                // clicked. An empty or null point logs nothing.
                if (!item.trackPoint.isNullOrEmpty()) TJEvent.onEvent(Utils.getAppContext(), item.trackPoint)
            } else {
                if (!block.trackPoint.isNullOrEmpty()) TJEvent.onEvent(Utils.getAppContext(), block.trackPoint)
            }

            // 类型为"model"时, 交给 interceptClick 处理
            if ("model" == click.contentType && interceptClick.invoke(block, posInBlock, item)) {
                // 拦截默认的跳转
                return@setOnItemClickListener
            }
            // 默认,点击事件的跳转
            AdClickHandler(false).handle(Utils.getAppContext(), click.contentType, click.content)
        }
    }
}

/**
 * 创建一个Dialog配置
 * @param timing 弹窗的时机
 * @param dialogObserver 观察者
 */
fun getDefaultDialogConfig(
    context: Context = Utils.getAppContext(),
    timing: String,
    dialogObserver: DefaultBcListener? = null, // 观察者
) = SelteTorConfig().apply {
    // A lambda, so the user name is read when the title is requested rather than when the config
    // is built.
    titleSource = { UserManager.getInstance().userName }
    message = timing
    // Dismiss is only forwarded. Click logs "<trackPoint>_click", notifies the observer, then
    // navigates. Show notifies the observer first, then logs "<trackPoint>_show".
    footer = object : DefaultBcListener() {
        override fun onDismiss(data: BCData) {
            dialogObserver?.onDismiss(data)
        }
        override fun onClick(data: BCData) {
            if (!data.trackPoint.isNullOrEmpty()) TJEvent.onEventWithSource(
                context,
                "${data.trackPoint}_click",
                "click"
            )
            // 通知观察者
            dialogObserver?.onClick(data)
            // 处理点击事件
            AdClickHandler(false).handle(context, data.contentType, data.content)
        }

        override fun onShow(data: BCData) {
            dialogObserver?.onShow(data)
            if (!data.trackPoint.isNullOrEmpty()) TJEvent.onEventWithSource(
                context, "${data.trackPoint}_show", "show"
            )
        }
    }
}

/**
 * 使用默认配置,创建单个广告块的View
 */
fun getDefaultBlockView(
    context: FragmentActivity,
    adapter: MultiTypeAdapter,
    rootGroup: ViewGroup,
    block: AdBlockModel,
): View {
    // The default binders are registered only when the block's class has no registered type yet,
    // so reusing one adapter does not register them twice.
    if (adapter.types.firstIndexOf(block.javaClass) == -1) {
        BCPageCommonHelper.registerBlockBinders(context, adapter, getDefaultPageConfig())
    }
    // The adapter's items are replaced with this block alone, which makes it position 0.
    adapter.items = mutableListOf(block)
    // The view holder is created and bound by hand, without a RecyclerView, and its view is
    // returned.
    val createViewHolder = adapter.createViewHolder(rootGroup, adapter.getItemViewType(0))
    adapter.onBindViewHolder(createViewHolder, 0)
    return createViewHolder.itemView
}

/**
 * 获取事件
 */
fun AdContentModel?.getAdEvent(): AdEventModel? {
    val ad = this ?: return null
    // Parses the content string as an AdEventModel. A null receiver returns null.
    return JsonUtils.fromJson(ad.content, AdEventModel::class.java)
}

/**
 * 深拷贝一个对象, 防止源数据污染, 失败时返回自身
 */
fun AdBlockModel.clone(): AdBlockModel {
    return try {
        // The copy is made by serializing and parsing again. If the JSON is empty or Gson fails,
        // copy is null, so copy!! throws, and the catch returns the original object, not a copy.
        val json = serializableToJson(this)
        val copy: AdBlockModel? = if (json.isNullOrEmpty()) {
            null
        } else {
            try {
                Gson().fromJson(json, object : TypeToken<AdBlockModel>() {}.type)
            } catch (e: Exception) {
                null
            }
        }
        copy!!
    } catch (e: Throwable) {
        this
    }
}

// 从 extend 中读取指定 key 的数据, 失败时返回 null
inline fun <reified T> AdBlockModel.getExtraDataOrNull(key: String): T? = try {
    if (json == null) {
        json = JsonHolder()
    }
    var value: T? = null
    val holder = json
    if (holder != null) {
        val extendText = extend
        if (!TextUtils.isEmpty(extendText)) {
            try {
                if (holder.data == null) {
                    holder.data = JSONObject(extendText)
                }
                val data = holder.data
                if (data != null) {
                    // The typed opt calls return defaults for a missing key (optString "", optInt
                    // 0, optDouble NaN, optBoolean false). So getExtraDataOrNull<Int>("x") on
                    // extend "{}" gives 0, not null. Only the else branch's opt gives null for a
                    // missing key.
                    value = when {
                        T::class == String::class -> data.optString(key) as T?
                        T::class == Int::class -> data.optInt(key) as T?
                        T::class == Double::class -> data.optDouble(key) as T?
                        T::class == Long::class -> data.optLong(key) as T?
                        T::class == Boolean::class -> data.optBoolean(key) as T?
                        else -> data.opt(key) as T?
                    }
                }
            } catch (e: Exception) {
                e.message
            }
        }
    }
    value
} catch (e: Throwable) {
    // Null is also returned when extend is empty or is not valid JSON.
    null
}

/**
 * 判断广告列表是否为空
 */
fun AdBlockModel.isEmpty(): Boolean {
    // True when adList is null or has no entries.
    return this.adList.isNullOrEmpty()
}
