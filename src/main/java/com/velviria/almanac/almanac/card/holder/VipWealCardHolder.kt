/*
 * Binds an ad block card whose inner list is a multi-type adapter that shows AdContentModel rows
 * through AdContentBinder. Clicks on those rows are forwarded, with the block and the row, to the
 * ad click listener of the page config given at construction.
 */
package com.velviria.almanac.almanac.card.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import ad.block.binder.AdContentBinder
import app.almanac.adapter.ViewBindingAdapter2
import com.velviria.almanac.almanac.databinding.AlmanacBlockVipWealBinding
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

class VipWealCardHolder(private val pageConfig: BCPageConfig) :
    ViewBindingAdapter2<AdBlockModel, AlmanacBlockVipWealBinding>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): AlmanacBlockVipWealBinding {
        return AlmanacBlockVipWealBinding.inflate(inflater, parent, false).apply {
            // The adapter is created once per binding and stored on it, so bindView reuses it.
            adapter = BaseMultiTypeAdapter().apply {
                register(AdContentModel::class.java, AdContentBinder())
            }
        }
    }


    override fun bindView(binding: AlmanacBlockVipWealBinding, data: AdBlockModel, holder: RecyclerHolder) {

        binding.data = data
        // Reset on every bind so that clicks report the block now shown.
        binding.adapter?.setOnChildItemClick { i, any -> dispatchChildClick(this, data, i, any) }
    }

    private fun dispatchChildClick(holder: VipWealCardHolder, data: AdBlockModel, i: Int, any: Any) {
        // The cast requires each clicked child to be an AdContentModel. Nothing happens when the
        // page config has no ad click listener.
        holder.pageConfig.getAdClickListener()?.bindAdContent(data, i, any as AdContentModel)
    }

}
