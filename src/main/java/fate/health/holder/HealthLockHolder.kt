/*
 * Shows a FateHealthLockBean in a list row: createBinding inflates the layout without attaching it
 * to the parent, and bindItem hands the bean to the layout's data-binding variable.
 */
package fate.health.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.FateHealthLockBean
import com.velviria.almanac.fate.databinding.FateHolderHealthLockBinding

class HealthLockHolder : BaseItemHolder<FateHealthLockBean, FateHolderHealthLockBinding>() {
    override fun createBinding(parent: ViewGroup): FateHolderHealthLockBinding =
        FateHolderHealthLockBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun bindItem(
        holder: SelfRViewHolder<FateHolderHealthLockBinding>,
        item: FateHealthLockBean,
        viewBinding: FateHolderHealthLockBinding
    ) {
        // Only the bean variable is assigned; the holder sets no view directly.
        viewBinding.bean = item
    }
}
