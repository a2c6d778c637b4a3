/*
 * Inflates the marriage-after row and binds a BaZiYinYuanData item to it; the shared item type
 * lets several sections render from one data object.
 */
package app.fate.holder3

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.BaZiYinYuanData
import com.velviria.almanac.fate.databinding.FateHolderYinyuanMarriageAfterBinding

class MarriageAfterHolder : BaseItemHolder<BaZiYinYuanData,
        FateHolderYinyuanMarriageAfterBinding>() {

    override fun createBinding(parent: ViewGroup): FateHolderYinyuanMarriageAfterBinding {
        // Inflated with attachToRoot false, leaving the attach to the caller.
        return FateHolderYinyuanMarriageAfterBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    }

    override fun bindItem(
        holder: SelfRViewHolder<FateHolderYinyuanMarriageAfterBinding>,
        item: BaZiYinYuanData,
        viewBinding: FateHolderYinyuanMarriageAfterBinding,
    ) {
        // Only bean is assigned; display comes from the layout's bindings.
        viewBinding.bean = item
    }
}
