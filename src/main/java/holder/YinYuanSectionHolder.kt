/*
 * Binds one BaZiYinYuanData to the summary row's data-binding layout: the base holder inflates it,
 * and bindItem sets the layout's bean so the layout's expressions fill its views.
 */
package holder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.BaZiYinYuanData
import com.velviria.almanac.fate.databinding.FateHolderYinyuanSummarizeBinding

/** The marriage report's summary of the true match (正緣總述); the layout's binding shows it. */
class YinYuanSectionHolder : BaseItemHolder<BaZiYinYuanData, FateHolderYinyuanSummarizeBinding>() {

    /**
     * attachToParent is false because the list adds the row view itself.
     */
    override fun createBinding(parent: ViewGroup): FateHolderYinyuanSummarizeBinding =
        FateHolderYinyuanSummarizeBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun bindItem(holder: SelfRViewHolder<FateHolderYinyuanSummarizeBinding>, item: BaZiYinYuanData, viewBinder: FateHolderYinyuanSummarizeBinding) {
        viewBinder.bean = item
    }
}
