/*
 * Supplies one list item's view: createBinding inflates FateHolderBusinessJieduBinding, and
 * bindItem assigns the BusinessData to its bean variable, from which the layout's expressions fill
 * the views.
 */
package fate.business.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.BusinessData
import com.velviria.almanac.fate.databinding.FateHolderBusinessJieduBinding

class BusinessJieduHolder : BaseItemHolder<BusinessData, FateHolderBusinessJieduBinding>() {
    override fun bindItem(holder: SelfRViewHolder<FateHolderBusinessJieduBinding>,
                            item: BusinessData,
                            viewBinding: FateHolderBusinessJieduBinding) {
        viewBinding.bean = item
    }

    override fun createBinding(parent: ViewGroup): FateHolderBusinessJieduBinding {
        // Passing false means the parent only provides layout params; the view stays unattached.
        return FateHolderBusinessJieduBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }
}
