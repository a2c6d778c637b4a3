/*
 * Supplies one list item's view: createBinding inflates the pattern layout's binding, and bindItem
 * assigns the BusinessData to its bean variable, from which the layout's expressions fill the
 * views.
 */
package fate.business.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.BusinessData
import com.velviria.almanac.fate.databinding.FateHolderBusinessPatternBinding

class BusinessPatternHolder : BaseItemHolder<BusinessData, FateHolderBusinessPatternBinding>() {
    override fun bindItem(holder: SelfRViewHolder<FateHolderBusinessPatternBinding>,
                            item: BusinessData,
                            viewBinding: FateHolderBusinessPatternBinding) {
        viewBinding.bean = item
    }

    override fun createBinding(parent: ViewGroup): FateHolderBusinessPatternBinding {
        // Passing false means the parent only provides layout params; the view is not attached
        // here.
        return FateHolderBusinessPatternBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }
}
