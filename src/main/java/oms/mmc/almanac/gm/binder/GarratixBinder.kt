/*
 * Binds a row whose whole surface opens the Garratix feature. createBinding only inflates the
 * layout, and bindView attaches a root click handler that looks up the service through
 * ServiceLocator when the row is clicked.
 */
package oms.mmc.almanac.gm.binder

import app.almanac.adapter.ViewBindingAdapter2
import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import oms.mmc.fortunetelling.gmpay.almanac2.databinding.AlcCnBinderLingqianBinding
import service.ServiceLocator

class GarratixBinder : ViewBindingAdapter2<GarratixBinder.GarratixItem, AlcCnBinderLingqianBinding>() {

    override fun bindView(binding: AlcCnBinderLingqianBinding, data: GarratixItem, holder: RecyclerHolder) {
        // Unlike getWuXingService, the result of getGarraTixService is called without a null
        // check.
        setOnClick(binding.root) {
            // The service is resolved on each click rather than at bind time, and holder.context
            // is used as the launching context.
            ServiceLocator.getInstance().getGarratixService().openGarraTixGe(holder.context)
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): AlcCnBinderLingqianBinding {
        return AlcCnBinderLingqianBinding.inflate(inflater, parent, false)
    }

    /**
     * GarratixItem has no fields and serves only as the item type for this row.
     */
    class GarratixItem
}
