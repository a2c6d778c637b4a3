/*
 * Renders one FateParentLockBean row: createBinding inflates a binding for each new holder, and
 * bindItem stores each item in the binding's bean variable for the layout to read.
 */
package app.fate.holder2

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.FateParentLockBean
import com.velviria.almanac.fate.databinding.FateHolderParentLockBinding

class ParentLockHolder : BaseItemHolder<FateParentLockBean, FateHolderParentLockBinding>() {

    override fun createBinding(parent: ViewGroup): FateHolderParentLockBinding {
        // attachToRoot is false, so the view is only created here and not attached; parent only
        // supplies the layout params.
        return FateHolderParentLockBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    }

    override fun bindItem(
        holder: SelfRViewHolder<FateHolderParentLockBinding>,
        item: FateParentLockBean,
        viewBinding: FateHolderParentLockBinding
    ) {
        viewBinding.bean = item
    }
}
