/*
 * Inflates the nature-analysis row and binds a BaZiYinYuanData item to it, leaving every shown
 * value to the layout's data binding.
 */
package app.fate.holder3

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.BaZiYinYuanData
import com.velviria.almanac.fate.databinding.FateHolderYinyuanNatureAnalysisBinding

class NatureAnalysisHolder : BaseItemHolder<BaZiYinYuanData,
        FateHolderYinyuanNatureAnalysisBinding>() {

    override fun createBinding(parent: ViewGroup): FateHolderYinyuanNatureAnalysisBinding {
        // Inflated against parent for layout params, not attached to it here.
        return FateHolderYinyuanNatureAnalysisBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    }

    override fun bindItem(
        holder: SelfRViewHolder<FateHolderYinyuanNatureAnalysisBinding>,
        item: BaZiYinYuanData,
        viewBinding: FateHolderYinyuanNatureAnalysisBinding,
    ) {
        // Only bean is set; a reused row simply gets the new item.
        viewBinding.bean = item
    }
}
