/*
 * Renders the VIP wealth ad block as a row with its own child list. createBinding inflates the
 * layout and attaches a multi-type adapter that draws each AdContentModel child with
 * AdContentBinder. bindView then gives the block model to the binding and sends child taps to the
 * page config's ad click listener. bindView depends on createBinding having set that adapter.
 */
package almanac.home

import ad.block.binder.AdContentBinder
import android.view.LayoutInflater
import android.view.ViewGroup
import app.almanac.adapter.ViewBindingAdapter2
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockVipWealBinding
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

/**
 * VIP财运
 */
class VipWealBlockBinder(private val pageConfig: BCPageConfig) : ViewBindingAdapter2<AdBlockModel, CalendarBlockVipWealBinding>() {

    override fun bindView(binding: CalendarBlockVipWealBinding, data: AdBlockModel, holder: RecyclerHolder) {
        binding.data = data
        val adapter = binding.adapter
        // The handler is replaced on every bind, so a tap reports the block now shown. The tapped
        // child is treated as an AdContentModel. If the page config has no ad click listener, the
        // tap does nothing.
        adapter?.setOnChildItemClick { position, item -> pageConfig.getAdClickListener()?.bindAdContent(data, position, item as AdContentModel) }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): CalendarBlockVipWealBinding {
        return CalendarBlockVipWealBinding.inflate(inflater, parent, false).apply {
            adapter = BaseMultiTypeAdapter().apply {
                register(AdContentModel::class.java, AdContentBinder())
            }
        }
    }

}
