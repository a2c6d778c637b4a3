/*
 * Binds one row of the prop-purchase list. bindItem defers image loading until the image view has
 * a measured width, shows the pay button only when the prop's status is 1, shows the use button
 * only when the held count is above zero, and forwards the three clicks to the callback with their
 * codes. The image comes from the list image parsed from the prop's detail content, or else from
 * the prop's own url at 100dp. The vSIV animation starts when the row is attached and stops when
 * it is detached, so it runs only while the row is in the window.
 */
package mmc.fortunetelling.pray.qifutai.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velviria.almanac.base.baserainadapter.BaseBinderAdapter
import com.velviria.almanac.base.ext.dp
import com.velviria.almanac.base.ext.getStringRes
import com.velviria.almanac.base.ext.setOnClick
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.LjPlugBinderBuddhaPropPayBinding
import com.velviria.almanac.util.GlideUtil
import com.velviria.almanac.qifu.dao.BuddhaPropNormalBean
import mmc.fortunetelling.pray.qifutai.util.BuddhaDataManage
import oms.mmc.fast.multitype.RViewHolder

/**
 * 说明：道具购买入口的 item
 * callback 的第二个参数：1 使用，2 购买，3 点击 item
 */
class BuddhaPropPayBinder(
    val callback: ((BuddhaPropNormalBean, Int) -> Unit)?
) : BaseBinderAdapter<BuddhaPropPayBinder.Item, LjPlugBinderBuddhaPropPayBinding>() {

    /**
     * 加载道具图片并开启动画
     */
    private fun bindPropImage(item: Item, holder: RViewHolder, binding: LjPlugBinderBuddhaPropPayBinding) {
        val detailContent = item.detail?.propData?.detail_content
        val detail = BuddhaDataManage.parsePropDetail(detailContent)
        // The parsed list image is used only when parsing returns a detail and that detail has
        // gm_list_img; its width and height strings become floats, or null when they are not
        // numeric.
        if (detail != null) {
            detail.gm_list_img?.let { gm_list_img ->
                GlideUtil.loadImage(
                    holder.context,
                    gm_list_img.image_url,
                    binding.vSIV,
                    0,
                    null,
                    binding.vSIV.width.toFloat(),
                    gm_list_img.width?.toFloatOrNull(),
                    gm_list_img.height?.toFloatOrNull(),
                    true
                )
                // Returning here skips the fallback load below, so only one image request is made
                // per bind.
                return
            }
        }
        // Fallback: the prop's plain url, sized at a fixed 100dp instead of the view width.
        GlideUtil.loadImage(
            holder.context,
            item.detail?.propData?.url,
            binding.vSIV,
            0,
            null,
            100f.dp.toFloat(),
            null,
            null,
            true
        )
    }

    override fun onViewAttachedToWindow(holder: RViewHolder) {
        super.onViewAttachedToWindow(holder)
        (holder.viewBinding as? LjPlugBinderBuddhaPropPayBinding)?.vSIV?.let {
            // The check avoids restarting an animation that is already running when the same
            // holder is attached again.
            if (!it.isAnimating) {
                it.startAnimation()
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: RViewHolder) {
        super.onViewDetachedFromWindow(holder)
        (holder.viewBinding as? LjPlugBinderBuddhaPropPayBinding)?.vSIV?.stopAnimation()
    }

    override fun bindItem(binding: LjPlugBinderBuddhaPropPayBinding?, item: Item, holder: RViewHolder) {
        // Posting to vSIV runs the load after layout, so vSIV.width, which is passed as the
        // display size, is measured rather than 0.
        binding?.vSIV?.post { bindPropImage(item, holder, binding) }
        item.detail?.let { bean ->
            val isUser = bean.propData.status == 1
            // The pay button is visible only when propData.status equals 1; any other status hides
            // it.
            binding?.vACTVPay?.visibility = if (isUser) View.VISIBLE else View.GONE
            binding?.vACTVUse?.visibility = if (bean.hasCount > 0) View.VISIBLE else View.GONE
            // The use label is filled with the held count, for example 3 becomes the formatted
            // string with "3".
            binding?.vACTVUse?.text = R.string.lj_service_has_use_count_format.getStringRes(bean.hasCount.toString())
            binding?.vACTVPay?.text = R.string.lj_service_lijiqinggou.getStringRes()
        }
        // Listeners are attached even when detail is null, but then each click does nothing
        // because invoke runs only inside detail?.run.
        binding?.vACTVUse.setOnClick {
            item.detail?.run { callback?.invoke(this, 1) }
        }
        binding?.vACTVPay.setOnClick {
            item.detail?.run { callback?.invoke(this, 2) }
        }
        holder.itemView.setOnClick {
            item.detail?.run { callback?.invoke(this, 3) }
        }
    }

    /**
     * Wraps a nullable bean, so a row can exist with no prop data.
     */
    data class Item(val detail: BuddhaPropNormalBean?)

    override fun createBinding(context: Context, parent: ViewGroup): LjPlugBinderBuddhaPropPayBinding {
        val mBinding = LjPlugBinderBuddhaPropPayBinding.inflate(LayoutInflater.from(context), parent, false)
        return mBinding
    }

}
