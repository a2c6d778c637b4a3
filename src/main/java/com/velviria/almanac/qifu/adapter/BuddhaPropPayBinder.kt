/*
 * Binds one purchasable prop row: bindItem sets the pay and use buttons from the row's bean and
 * wires clicks, and the image load is posted to vSIV so it runs after layout. The image comes from
 * the parsed detail content when it has one, otherwise from the prop url at a fixed 100dp width.
 * The attach and detach hooks start and stop vSIV's animation. Every click goes to the one
 * optional clickCallback with a numeric code, and a row whose bean is null reports nothing.
 */
package com.velviria.almanac.qifu.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velviria.almanac.base.baserainadapter.BaseRainBinder
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.base.ext.getString2
import com.velviria.almanac.base.ext.getStringFormatted
import com.velviria.almanac.base.ext.setClickListenerBlock
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.dao.BuddhaPropNormalBean
import com.velviria.almanac.qifu.databinding.LjPlugBinderBuddhaPropPayBinding
import com.velviria.almanac.qifu.util.QifuHelper
import com.velviria.almanac.util.ImageLoadUtils
import oms.mmc.fast.multitype.RViewHolder

/**
 * 描述 道具购买
 */
class BuddhaPropPayBinder(private val clickCallback: ((BuddhaPropNormalBean, Int) -> Unit)?) :
        BaseRainBinder<BuddhaPropPayBinder.BuddhaPropPayItem, LjPlugBinderBuddhaPropPayBinding>() {

    /**
     * Equality and hash depend only on the wrapped bean, so items holding equal beans are equal
     * and a null bean hashes to 0.
     */
    class BuddhaPropPayItem(val bean: BuddhaPropNormalBean?) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is BuddhaPropPayItem) {
                return false
            }
            return bean == other.bean
        }

        override fun hashCode(): Int {
            return bean?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Item(detail=$bean)"
        }
    }

    override fun onCreateBinding(context: Context, parent: ViewGroup): LjPlugBinderBuddhaPropPayBinding {
        return LjPlugBinderBuddhaPropPayBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun onViewAttachedToWindow(holder: RViewHolder) {
        super.onViewAttachedToWindow(holder)
        (holder.viewBinding as? LjPlugBinderBuddhaPropPayBinding)?.vSIV?.run {
            // The check keeps a reattached row from restarting an animation that is already
            // running.
            if (!isAnimating) {
                startAnimation()
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: RViewHolder) {
        super.onViewDetachedFromWindow(holder)
        (holder.viewBinding as? LjPlugBinderBuddhaPropPayBinding)?.vSIV?.run {
            stopAnimation()
        }
    }

    override fun bindItem(binding: LjPlugBinderBuddhaPropPayBinding?, item: BuddhaPropPayItem, holder: RViewHolder) {
        // Posting defers the load until vSIV has been laid out, so bindPropImage reads its
        // measured width rather than the 0 a view has before layout.
        binding?.vSIV?.post { bindPropImage(item, this, holder, binding) }
        item.bean?.run {
            // Only status 1 shows the pay button; any other value hides it.
            val isStatus = propData.status == 1
            binding?.vACTVPay?.visibility = if (isStatus) View.VISIBLE else View.GONE
            // A positive count shows the use button, e.g. hasCount 3 puts 3 into its text, while 0
            // hides it, though the text is still set.
            binding?.vACTVUse?.visibility = if (hasCount > 0) View.VISIBLE else View.GONE
            binding?.vACTVUse?.text = getStringFormatted(R.string.lj_service_has_use_count_format, hasCount.toString())
            binding?.vACTVPay?.text = getString2(R.string.lj_service_lijiqinggou)
        }
        // 回调类型: 1 使用, 2 购买, 3 条目点击
        binding?.vACTVUse.setClickListenerBlock { onUseClick(item, this) }
        binding?.vACTVPay.setClickListenerBlock { onPayClick(item, this) }
        holder.itemView.setClickListenerBlock { onItemClick(item, this) }
    }

    private fun bindPropImage(item: BuddhaPropPayItem, binder: BuddhaPropPayBinder, holder: RViewHolder, binding: LjPlugBinderBuddhaPropPayBinding) {
        // The listed image is used only when the detail parses to a non-null result with a
        // non-null gm_list_img; its width and height strings become floats, or null if they are
        // not numeric, and the return skips the fallback.
        QifuHelper.parseGongPingDetail(item.bean?.propData?.detail_content)?.let {
            if (it.gm_list_img != null) {
                ImageLoadUtils.loadSvgImage(holder.context, it.gm_list_img?.image_url, binding.vSIV, 0, null, binding.vSIV.width.toFloat(), it.gm_list_img?.width?.toFloatOrNull(), it.gm_list_img?.height?.toFloatOrNull(), true)
                return
            }
        }
        // The fallback is sized to 100dp converted to pixels, with no declared dimensions.
        ImageLoadUtils.loadSvgImage(holder.context, item.bean?.propData?.url, binding.vSIV, 0, null, dp2px(100f).toFloat(), null, null, true)
    }

    /**
     * binder is this same instance, passed in from the click lambda; a null clickCallback makes
     * the click do nothing.
     */
    private fun onUseClick(item: BuddhaPropPayItem, binder: BuddhaPropPayBinder) {
        item.bean?.run {
            binder.clickCallback?.invoke(this, 1)
        }
    }

    private fun onPayClick(item: BuddhaPropPayItem, binder: BuddhaPropPayBinder) {
        item.bean?.run {
            binder.clickCallback?.invoke(this, 2)
        }
    }

    private fun onItemClick(item: BuddhaPropPayItem, binder: BuddhaPropPayBinder) {
        item.bean?.run {
            binder.clickCallback?.invoke(this, 3)
        }
    }
}
