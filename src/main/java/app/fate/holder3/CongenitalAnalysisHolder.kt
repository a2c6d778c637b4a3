/*
 * Shows one BaZiYinYuanData item in a list row: createBinding inflates the congenital-analysis
 * layout, and bindItem only hands the item to that layout's binding.
 */
package app.fate.holder3

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.BaZiYinYuanData
import com.velviria.almanac.fate.databinding.FateHolderYinyuanCongenitalAnalysisBinding

class CongenitalAnalysisHolder : BaseItemHolder<BaZiYinYuanData,
        FateHolderYinyuanCongenitalAnalysisBinding>() {

    override fun createBinding(parent: ViewGroup): FateHolderYinyuanCongenitalAnalysisBinding {
        // Passing false makes the parent supply layout params only, so the caller attaches the
        // row.
        return FateHolderYinyuanCongenitalAnalysisBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    }

    override fun bindItem(
        holder: SelfRViewHolder<FateHolderYinyuanCongenitalAnalysisBinding>,
        item: BaZiYinYuanData,
        viewBinding: FateHolderYinyuanCongenitalAnalysisBinding,
    ) {
        // Only the bean variable is set; what appears is left to the layout's binding expressions.
        viewBinding.bean = item
    }
}
