/*
 * Binds an ad block into a gift-block layout whose nested adapter is created once per binding and
 * shows the block's `AdContentModel` children through `AdContentBinder`. A tap on a child sends
 * the block, the child's index and the child to the page config's ad click listener, if one is
 * set.
 */
package com.velviria.almanac.almanac.card.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import ad.block.binder.AdContentBinder
import app.almanac.adapter.ViewBindingAdapter2
import com.drakeet.multitype.ItemViewDelegate
import com.velviria.almanac.almanac.databinding.AlmanacBlockVipGiftBinding
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

class VerticalRecyclerImageBinder(
    private val pageConfig: BCPageConfig
) : ViewBindingAdapter2<AdBlockModel, AlmanacBlockVipGiftBinding>() {


    override fun bindView(
        binding: AlmanacBlockVipGiftBinding,
        data: AdBlockModel,
        holder: RecyclerHolder
    ) {
        binding.data = data
        // The click handler is replaced on each bind so it captures the current block; with no
        // `adClickListener` a tap does nothing.
        binding.adapter?.setOnChildItemClick { i, child ->
            pageConfig.adClickListener?.bindAdContent(data, i, child as AdContentModel)
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): AlmanacBlockVipGiftBinding {
        return AlmanacBlockVipGiftBinding.inflate(inflater, parent, false).apply {
            adapter = BaseMultiTypeAdapter().also {
                // `AdContentModel` is the only type registered, which is what the child cast in
                // `bindView` relies on.
                it.register(AdContentModel::class.java, AdContentBinder() as ItemViewDelegate<AdContentModel, *>)
            }
        }
    }
}
