/*
 * Turns a BaZiYinYuanData item into the essay-change row: the binding is inflated once per holder,
 * then each bind assigns the item as the layout's bean.
 */
package app.fate.holder3

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.BaZiYinYuanData
import com.velviria.almanac.fate.databinding.FateHolderYinyuanEssayChangeBinding

class EssayChangeHolder : BaseItemHolder<BaZiYinYuanData,
        FateHolderYinyuanEssayChangeBinding>() {

    override fun createBinding(parent: ViewGroup): FateHolderYinyuanEssayChangeBinding {
        // attachToRoot is false, so the list, not this call, adds the row to parent.
        return FateHolderYinyuanEssayChangeBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    }

    override fun bindItem(
        holder: SelfRViewHolder<FateHolderYinyuanEssayChangeBinding>,
        item: BaZiYinYuanData,
        viewBinding: FateHolderYinyuanEssayChangeBinding,
    ) {
        // The layout reads its content from bean.
        viewBinding.bean = item
    }
}
