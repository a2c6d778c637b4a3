/*
 * Shows a HealthData summary in a list row: createBinding inflates the layout without attaching it
 * to the parent, and bindItem hands the item to the layout's data-binding variable.
 */
package fate.health.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.HealthData
import com.velviria.almanac.fate.databinding.FateHolderHealthSummaryBinding

class HealthSummaryHolder : BaseItemHolder<HealthData, FateHolderHealthSummaryBinding>() {
    override fun createBinding(parent: ViewGroup): FateHolderHealthSummaryBinding =
        FateHolderHealthSummaryBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun bindItem(
        holder: SelfRViewHolder<FateHolderHealthSummaryBinding>,
        item: HealthData,
        viewBinding: FateHolderHealthSummaryBinding
    ) {
        // Only the bean variable is assigned; the holder sets no view directly.
        viewBinding.bean = item
    }
}
