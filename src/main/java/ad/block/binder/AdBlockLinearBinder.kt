/*
 * Binds an ad block model to a linear list. createBinding registers AdContentBinder for
 * AdContentModel items on the inner adapter. bind applies the block's dp margins, a reused linear
 * divider and the data. Child clicks reach the page config's block click listener with the block,
 * the position and the content.
 */
package ad.block.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import app.almanac.adapter.ViewBindingAdapter2

import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.databinding.BaseBinderBlockColumns1Binding
import com.velviria.almanac.divider.LinearDecoration

import app.util3.DensityUtils

import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

/**
 *
 * 广告区块样式列表-线性布局
 */
class AdBlockLinearBinder(private val pageConfig: BCPageConfig) :
    ViewBindingAdapter2<AdBlockModel, BaseBinderBlockColumns1Binding>() {

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BaseBinderBlockColumns1Binding {
        val binding = BaseBinderBlockColumns1Binding.inflate(inflater, parent, false)
        binding.adapter = BaseMultiTypeAdapter().apply {
            register(AdContentModel::class.java, AdContentBinder())
        }
        return binding
    }

    override fun bind(
        binding: BaseBinderBlockColumns1Binding,
        data: AdBlockModel,
        holder: RecyclerHolder
    ) {
        // 设置外边距
        run {
            // The root must hold margin params, and reassigning them after setMargins makes the
            // view lay out again with the new pixel margins.
            val lp = binding.root.layoutParams as ViewGroup.MarginLayoutParams
            lp.setMargins(
                DensityUtils.dpToPx(data.getLeft()),
                DensityUtils.dpToPx(data.getTop()),
                DensityUtils.dpToPx(data.getRight()),
                DensityUtils.dpToPx(data.getBottom())
            )
            binding.root.layoutParams = lp
        }

        val divider: LinearDecoration
        // Reusing decoration 0 keeps a recycled view from gaining another divider on each bind.
        // Only the block's vertical margin sets its size.
        if (binding.rvBlock.itemDecorationCount > 0) {
            divider = binding.rvBlock.getItemDecorationAt(0) as LinearDecoration
        } else {
            divider = LinearDecoration()
            binding.rvBlock.addItemDecoration(divider)
        }
        divider.setSizeDp(data.getBlockVerticalMargin().toFloat())

        binding.data = data

        // The callback is replaced on every bind so it holds the current block.
        binding.adapter?.onChildItemClick = { position, child -> onChildClick(data, position, child) }
    }

    private fun onChildClick(
        data: AdBlockModel,
        position: Int,
        child: Any
    ) {
        // With no listener set, the child click is dropped.
        pageConfig.getBlockClickListener()?.apply {
            bindAdContent(data, position, child as AdContentModel)
        }
    }
}
