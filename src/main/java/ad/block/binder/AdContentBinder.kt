/*
 * Binds one ad content item. Its image gets a constraint dimension ratio built from the item's
 * width and height. A tap is forwarded to the owning multi-type adapter's child click callback,
 * which the block binders set.
 */
package ad.block.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintSet

import app.almanac.adapter.ViewBindingAdapter2

import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.databinding.BaseBinderBlockContentRatioImgBinding
import com.velviria.almanac.expansion.setOnClick

import oms.mmc.repository.dto.model.AdContentModel

/**
 *
 * 广告区块item
 */
class AdContentBinder : ViewBindingAdapter2<AdContentModel, BaseBinderBlockContentRatioImgBinding>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): BaseBinderBlockContentRatioImgBinding {
        return BaseBinderBlockContentRatioImgBinding.inflate(inflater, parent, false)
    }

    override fun bind(binding: BaseBinderBlockContentRatioImgBinding, data: AdContentModel, holder: RecyclerHolder) {
        // 设置img比例
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.rootConstraint)
        // For example, width 16 and height 9 give "16:9". The set is cloned from the current
        // layout, so only the image ratio changes.
        val ratio = "${data.width}:${data.height}"
        constraintSet.setDimensionRatio(binding.ivImage.id, ratio)
        constraintSet.applyTo(binding.rootConstraint)
        binding.data = data
        binding.root.setOnClick {
            // 点击交给所属适配器的子项点击回调处理
            (adapter as? BaseMultiTypeAdapter)?.onChildItemClick?.invoke(holder.bindingAdapterPosition, data)
        }
    }
}
