/*
 * Inflates the marriage row layout and passes each BaZiYinYuanData item to it; the holder itself
 * adds no display logic.
 */
package app.fate.holder3

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.BaZiYinYuanData
import com.velviria.almanac.fate.databinding.FateHolderYinyuanMarriageBinding

class MarriageHolder : BaseItemHolder<BaZiYinYuanData,
            FateHolderYinyuanMarriageBinding>() {

    override fun createBinding(parent: ViewGroup): FateHolderYinyuanMarriageBinding {
        // attachToRoot is false, so parent only supplies layout params.
        return FateHolderYinyuanMarriageBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    }

    override fun bindItem(
        holder: SelfRViewHolder<FateHolderYinyuanMarriageBinding>,
        item: BaZiYinYuanData,
        viewBinding: FateHolderYinyuanMarriageBinding,
    ) {
        // Assigning bean is the whole bind; the layout reads from it.
        viewBinding.bean = item
    }
}
