/*
 * Supplies one list item's view: createBinding inflates the create-business data-binding layout,
 * and bindItem assigns the BusinessData to the binding's bean variable, from which the layout's
 * expressions fill its views.
 */
package fate.business.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.BusinessData
import com.velviria.almanac.fate.databinding.FateHolderBusinessCreateBusinessBinding

class BusinessCreateHolder : BaseItemHolder<BusinessData, FateHolderBusinessCreateBusinessBinding>() {
    override fun bindItem(holder: SelfRViewHolder<FateHolderBusinessCreateBusinessBinding>,
                            item: BusinessData,
                            viewBinding: FateHolderBusinessCreateBusinessBinding) {
        viewBinding.bean = item
    }

    override fun createBinding(parent: ViewGroup): FateHolderBusinessCreateBusinessBinding {
        // Passing false means the parent only provides layout params; the inflater does not attach
        // the view.
        return FateHolderBusinessCreateBusinessBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }
}
