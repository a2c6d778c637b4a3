/*
 * Shows one ParentData row: the base holder gets a binding from createBinding, then bindItem puts
 * each item into the binding's bean variable for the layout's expressions to read.
 */
package app.fate.holder2

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.ParentData
import com.velviria.almanac.fate.databinding.FateHolderParentSummaryBinding

class ParentSummaryHolder : BaseItemHolder<ParentData, FateHolderParentSummaryBinding>() {
    override fun createBinding(parent: ViewGroup): FateHolderParentSummaryBinding {
        // attachToRoot is false: the view is only created here, and parent is passed so that its
        // layout params are used.
        return FateHolderParentSummaryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    }

    override fun bindItem(
        holder: SelfRViewHolder<FateHolderParentSummaryBinding>,
        item: ParentData,
        viewBinding: FateHolderParentSummaryBinding
    ) {
        viewBinding.bean = item
    }
}
