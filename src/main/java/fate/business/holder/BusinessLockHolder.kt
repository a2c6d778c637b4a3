/*
 * Supplies one list item's view: createBinding inflates the lock layout's binding, and bindItem
 * assigns a FateBusinessLockBean, not BusinessData, to its bean variable, from which the layout's
 * expressions fill the views.
 */
package fate.business.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.FateBusinessLockBean
import com.velviria.almanac.fate.databinding.FateHolderBusinessLockBinding

class BusinessLockHolder : BaseItemHolder<FateBusinessLockBean, FateHolderBusinessLockBinding>() {
    override fun bindItem(holder: SelfRViewHolder<FateHolderBusinessLockBinding>,
                            item: FateBusinessLockBean,
                            viewBinding: FateHolderBusinessLockBinding) {
        viewBinding.bean = item
    }

    override fun createBinding(parent: ViewGroup): FateHolderBusinessLockBinding {
        // Passing false means the parent only provides layout params; the view is not attached
        // here.
        return FateHolderBusinessLockBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }
}
