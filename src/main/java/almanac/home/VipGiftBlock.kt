/*
 * Binds an ad block whose content items are shown through AdContentBinder, in a multi-type adapter
 * created once in createBinding. bindView sets the block as binding data and sends each child
 * click to the page config's ad click listener, with the block, the child index and the content.
 * With no listener set, clicks do nothing.
 */
package almanac.home

import app.almanac.adapter.ViewBindingAdapter2
import ad.block.binder.AdContentBinder
import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockVipGiftBinding
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

class VipGiftBlock(private val pageConfig: BCPageConfig) : ViewBindingAdapter2<AdBlockModel, CalendarBlockVipGiftBinding>() {
    override fun bindView(binding: CalendarBlockVipGiftBinding, data: AdBlockModel, holder: RecyclerHolder) {
        binding.data = data
        val adapter = binding.adapter
        // The cast expects AdContentModel, the only type registered below; the listener is
        // replaced on each bind so it refers to the current block.
        adapter?.setOnChildItemClick { i, any ->  pageConfig.adClickListener?.bindAdContent(data, i, any as AdContentModel) }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): CalendarBlockVipGiftBinding {
        val binding = CalendarBlockVipGiftBinding.inflate(inflater, parent, false)
        val adapter = BaseMultiTypeAdapter()
        adapter.register(AdContentModel::class.java, AdContentBinder())
        binding.adapter = adapter
        return binding
    }
}
