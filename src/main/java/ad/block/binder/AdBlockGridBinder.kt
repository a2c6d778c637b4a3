/*
 * Binds an ad block model to a grid list. createBinding builds a one-span grid and an inner
 * multi-type adapter that renders each AdContentModel through AdContentBinder. bind then
 * reconfigures that recycled view from the block. Span count, orientation and the more-button text
 * come from the block's JSON extend field through optExtendValue, which parses it once and caches
 * the result on the model. Clicks on child items and on the block root both go to the page
 * config's block click listener, if one is set.
 */
package ad.block.binder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.updatePadding
import androidx.recyclerview.widget.GridLayoutManager

import app.almanac.adapter.ViewBindingAdapter2
import app.json.JsonHolder
import app.nav.AdClickHandler

import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.databinding.BaseBinderBlockGridImageBinding
import com.velviria.almanac.divider.GridDecoration
import com.velviria.almanac.expansion.setOnClick

import app.util3.DensityUtils

import kotlin.math.max

import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

import org.json.JSONObject

/**
 *
 * 广告区块样式列表-网格
 */
class AdBlockGridBinder(private val pageConfig: BCPageConfig) :
    ViewBindingAdapter2<AdBlockModel, BaseBinderBlockGridImageBinding>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): BaseBinderBlockGridImageBinding {
        val binding = BaseBinderBlockGridImageBinding.inflate(inflater, parent, false)
        // 默认一行, 实际调用时需要更新
        binding.rvBlock.layoutManager = GridLayoutManager(binding.root.context, 1)
        // 记录布局原始顶部内边距, 供无标题区块恢复
        binding.rvBlock.tag = binding.rvBlock.paddingTop
        binding.adapter = BaseMultiTypeAdapter().apply {
            register(AdContentModel::class.java, AdContentBinder())
        }
        return binding
    }

    override fun bind(
        binding: BaseBinderBlockGridImageBinding,
        data: AdBlockModel,
        holder: RecyclerHolder
    ) {
        run {
            val layoutManager = binding.rvBlock.layoutManager as GridLayoutManager
            // A missing key gives 0 from optInt, and an empty extend gives null, so both fall back
            // to 1; for example span_count -2 becomes 1 and 3 stays 3.
            val spanCount = data.optExtendValue<Int>("span_count")
            layoutManager.spanCount = max(1, spanCount ?: 1)
            // 获取当前样式 垂直或水平
            val orientation = data.optExtendValue<String>("orientation")?.lowercase()
            if (orientation != "horizontal") { // 仅小写
                layoutManager.orientation = GridLayoutManager.VERTICAL
            } else {
                layoutManager.orientation = GridLayoutManager.HORIZONTAL
            }
        }

        // 更多显示信息
        run {
            val btnMore = binding.btnMore
            // 显示当前副标题
            val subTitle = data.optExtendValue<String>("subtitle")
            btnMore.text = subTitle
            btnMore.setOnClick {
                AdClickHandler(false).handle(holder.context, data.contentType, data.content)
            }
        }

        // 设置外边距
        run {
            // The cast needs the root to hold margin params. Reassigning them after setMargins
            // makes the view lay out again with the dp values converted to pixels.
            val lp = binding.root.layoutParams as ViewGroup.MarginLayoutParams
            lp.setMargins(
                DensityUtils.dpToPx(data.getLeft()),
                DensityUtils.dpToPx(data.getTop()),
                DensityUtils.dpToPx(data.getRight()),
                DensityUtils.dpToPx(data.getBottom())
            )
            binding.root.layoutParams = lp
        }

        // 特殊 头部 区块标题边距处理
        run {
            // Top padding follows the title margin when a title or its more menu is shown, and
            // returns to the layout's own value otherwise. The other sides keep their current values.
            if (data.showTitle() || data.showTitleMoreMenu()) {
                binding.rvBlock.setPadding(
                    binding.rvBlock.paddingLeft, DensityUtils.dpToPx(data.getTitleMargin()),
                    binding.rvBlock.paddingRight, binding.rvBlock.paddingBottom
                )
            } else {
                // A recycled view may still carry a title margin from an earlier block, so the top
                // comes from the saved tag. The current padding is used only when the tag is not
                // an Int.
                binding.rvBlock.updatePadding(top = (binding.rvBlock.tag as? Int) ?: binding.rvBlock.paddingTop)
            }
        }

        val divider: GridDecoration
        // A recycled view already holds the decoration from an earlier bind, so it is reused and
        // resized instead of stacking a new one. Index 0 must be a GridDecoration.
        if (binding.rvBlock.itemDecorationCount > 0) {
            divider = binding.rvBlock.getItemDecorationAt(0) as GridDecoration
        } else {
            divider = GridDecoration()
            binding.rvBlock.addItemDecoration(divider)
        }
        divider.setSizeDp(data.getBlockHorizontalMargin().toFloat(), data.getBlockVerticalMargin().toFloat())

        binding.data = data
        // The callback is replaced on every bind so it captures the current block. AdContentBinder
        // calls it with the item position and content.
        binding.adapter?.onChildItemClick = { position, child -> onChildClick(data, position, child) }
        binding.root.setOnClick {
            onBlockMoreClick(data, it)
        }
    }

    private fun onChildClick(
        data: AdBlockModel,
        position: Int,
        child: Any
    ) {
        pageConfig.getBlockClickListener()?.apply {
            // The cast holds because AdContentModel is the only type registered on the inner
            // adapter.
            bindAdContent(data, position, child as AdContentModel)
        }
    }

    private fun onBlockMoreClick(data: AdBlockModel, view: View) {
        pageConfig.getBlockClickListener()?.apply {
            // A tap on the block root reports position 0 with no content.
            bindAdContent(data, 0, null)
        }
    }
}

/**
 * 从区块 extend 字段(JSON)中读取指定值, 解析结果缓存在 json 中, 出错时返回 null
 */
private inline fun <reified T> AdBlockModel.optExtendValue(key: String): T? {
    return try {
        // The holder is created on the model and filled on the first successful parse. Later reads
        // of any key reuse that JSONObject.
        if (json == null) {
            json = JsonHolder()
        }
        val holder = json ?: return null
        val extendText = extend
        if (TextUtils.isEmpty(extendText)) {
            return null
        }
        // Parse errors and failed casts return null here; the outer catch turns any other
        // Throwable into null as well.
        try {
            if (holder.jsonObject == null) {
                holder.jsonObject = JSONObject(extendText)
            }
            val jsonObject = holder.jsonObject ?: return null
            // The reified type picks the typed opt call. Missing keys give the JSONObject
            // defaults: "" for String, 0 for Int and Long, NaN for Double, and false for Boolean.
            when (T::class) {
                String::class -> jsonObject.optString(key) as T
                Int::class -> jsonObject.optInt(key) as T
                Double::class -> jsonObject.optDouble(key) as T
                Long::class -> jsonObject.optLong(key) as T
                Boolean::class -> jsonObject.optBoolean(key) as T
                else -> jsonObject.opt(key) as T
            }
        } catch (e: Exception) {
            e.message
            null
        }
    } catch (e: Throwable) {
        null
    }
}
