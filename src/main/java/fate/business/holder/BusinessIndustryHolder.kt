/*
 * Supplies one list item's view for the industry analysis layout: createBinding inflates the
 * data-binding class, and bindItem assigns the BusinessData to its bean variable, from which the
 * layout's expressions fill the views.
 */
package fate.business.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.BusinessData
import com.velviria.almanac.fate.databinding.FateHolderBusinessIndustryAnalysisBinding

class BusinessIndustryHolder : BaseItemHolder<BusinessData, FateHolderBusinessIndustryAnalysisBinding>() {
    override fun bindItem(holder: SelfRViewHolder<FateHolderBusinessIndustryAnalysisBinding>,
                            item: BusinessData,
                            viewBinding: FateHolderBusinessIndustryAnalysisBinding) {
        viewBinding.bean = item
    }

    override fun createBinding(parent: ViewGroup): FateHolderBusinessIndustryAnalysisBinding {
        // Passing false means the parent only provides layout params, so the inflater leaves the
        // view unattached.
        return FateHolderBusinessIndustryAnalysisBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }
}
