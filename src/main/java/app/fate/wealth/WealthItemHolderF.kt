/*
 * Fills the life-stage layout from WealthData.renShenCaiFu. createBinding inflates it, and
 * bindItem sets the section heading and description. It then gives the gain and loss periods each
 * a heading and a line of age range and levels, and ends with the summary.
 */
package app.fate.wealth

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.WealthData
import com.velviria.almanac.fate.databinding.FateHolderWealthStageBinding

/** Wealth through life's stages (人生财富): the ages of gain and of loss, and their summary. */
class WealthItemHolderF : BaseItemHolder<WealthData, FateHolderWealthStageBinding>() {

    override fun createBinding(parent: ViewGroup): FateHolderWealthStageBinding =
        FateHolderWealthStageBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun bindItem(holder: SelfRViewHolder<FateHolderWealthStageBinding>, item: WealthData, viewBinder: FateHolderWealthStageBinding) {
        val stages = item.renShenCaiFu
        viewBinder.vTvTitle.text = stages?.title
        viewBinder.vTvDesc.text = stages?.desc
        viewBinder.vTvCaiFuTitle.text = stages?.caiFuRiQi?.title
        // The age range comes first, then the levels joined by 、, with any missing part left
        // empty. For example, ageRange "30-40" with level ["上","中"] gives "30-40 上、中". The
        // separating space stays even when both parts are missing.
        viewBinder.vTvCaiFuDec.text = stages?.caiFuRiQi?.let { "${it.ageRange ?: ""} ${it.level?.joinToString("、") ?: ""}" }
        viewBinder.vTvPoCaiTitle.text = stages?.poCaiRiQi?.title
        // Same format as the gain period above.
        viewBinder.vTvPoCaiDec.text = stages?.poCaiRiQi?.let { "${it.ageRange ?: ""} ${it.level?.joinToString("、") ?: ""}" }
        viewBinder.vTvZongShuTitle.text = stages?.zongShu?.title
        viewBinder.vTvZongShuDec.text = stages?.zongShu?.dec
    }
}
