/*
 * Binds an AdBlockModel into a two-column block whose inner RecyclerView lists AdContentModel
 * entries. createBinding inflates the layout and attaches a multi-type adapter that knows only
 * AdContentModel. bindView then applies the model's dp margins to the root, reuses or installs one
 * GridDecoration for item spacing, hands the model to the binding and sends child clicks to the
 * page config's ad click listener. bindView depends on the adapter that createBinding stored in
 * the binding.
 */
package ad.block.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.databinding.BaseBinderBlockColumns2Binding
import com.velviria.almanac.divider.GridDecoration

import app.almanac.adapter.ViewBindingAdapter2
import app.util3.DensityUtils

import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

class AdBlockItemBinder(private val pageConfig: BCPageConfig) :
    ViewBindingAdapter2<AdBlockModel, BaseBinderBlockColumns2Binding>() {

    companion object {
        /**
         * The cast to AdContentModel holds because the inner adapter registers no other type; when
         * the page config has no click listener, the click is dropped.
         */
        private fun dispatchChildClick(
            binder: AdBlockItemBinder,
            model: AdBlockModel,
            i: Int,
            item: Any
        ) {
            binder.pageConfig.getAdClickListener()
                ?.bindAdContent(model, i, item as AdContentModel)
        }
    }

    override fun bindView(
        binding: BaseBinderBlockColumns2Binding,
        data: AdBlockModel,
        holder: RecyclerHolder
    ) {

        val root = binding.root
        // The cast assumes the parent gives the root MarginLayoutParams; any other type throws
        // ClassCastException here.
        val layoutParams = root.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(
            DensityUtils.dpToPx(data.left),
            DensityUtils.dpToPx(data.top),
            DensityUtils.dpToPx(data.right),
            DensityUtils.dpToPx(data.bottom)
        )
        // Setting layoutParams again makes the view lay itself out with the new margins; changing
        // the object alone is not enough.
        root.layoutParams = layoutParams

        val decoration: GridDecoration

        // Holders are recycled, so the decoration is added once on the first bind and found at
        // index 0 on later binds; adding one per bind would stack the spacing.
        if (binding.rvBlock.itemDecorationCount > 0) {
            decoration = binding.rvBlock.getItemDecorationAt(0) as GridDecoration
        } else {
            decoration = GridDecoration()
            binding.rvBlock.addItemDecoration(decoration)
        }
        decoration.setSizeDp(
            data.blockHorizontalMargin.toFloat(),
            data.blockVerticalMargin.toFloat()
        )


        binding.data = data
        // The listener is replaced on every bind so that the lambda captures the model now shown,
        // not the one from an earlier bind of a recycled holder.
        binding.adapter?.setOnChildItemClick { i, item ->
            dispatchChildClick(this, data, i, item)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BaseBinderBlockColumns2Binding {
        val binding = BaseBinderBlockColumns2Binding.inflate(inflater, parent, false)
        val adapter = BaseMultiTypeAdapter()
        adapter.register(
            AdContentModel::class.java, AdContentBinder()
        )
        binding.adapter = adapter
        return binding
    }
}
