/*
 * Fills the wealth-pattern layout from WealthData.caiFuGeJu. createBinding inflates it, and
 * bindItem writes the pattern's title, tag, a one-line stats string and the analysis, then the
 * summary heading and text.
 */
package app.fate.wealth

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.WealthData
import com.velviria.almanac.fate.databinding.FateHolderWealthPatternBinding

/** The wealth pattern (财富格局): the pattern, its level, regular and windfall luck, and its summary. */
class WealthPatternHolder : BaseItemHolder<WealthData, FateHolderWealthPatternBinding>() {

    override fun createBinding(parent: ViewGroup): FateHolderWealthPatternBinding =
        FateHolderWealthPatternBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun bindItem(holder: SelfRViewHolder<FateHolderWealthPatternBinding>, item: WealthData, viewBinder: FateHolderWealthPatternBinding) {
        val pattern = item.caiFuGeJu
        viewBinder.vTvTitle.text = pattern?.geJu?.title
        viewBinder.vTvGeJu.text = pattern?.geJu?.tag
        // Puts level, regular luck, windfall luck and loss index on one line. A missing level or
        // index prints empty, and a missing windfall luck prints 0. For example, level "A",
        // zhengCaiYun 80 and both others null give "A  正財 80  偏財 0  ".
        viewBinder.vTvLevel.text = pattern?.geJu?.let { "${it.level ?: ""}  正財 ${it.zhengCaiYun}  偏財 ${it.pianCaiYun ?: 0}  ${it.louCaiZhiShu ?: ""}" }
        viewBinder.vTvAnalysis.text = pattern?.geJu?.analysis
        viewBinder.vTvZongShuTitle.text = pattern?.zongShu?.title
        viewBinder.vTvZongShuDec.text = pattern?.zongShu?.dec
    }
}
