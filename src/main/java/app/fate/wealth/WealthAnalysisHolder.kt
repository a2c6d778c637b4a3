/*
 * Binds the analysis section of a WealthData into its layout. createBinding inflates the view
 * binding, and bindItem fills the section title, the combination heading and text, and the points
 * heading with its lines.
 */
package app.fate.wealth

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.WealthData
import com.velviria.almanac.fate.databinding.FateHolderWealthAnalysisBinding

/** The wealth analysis (财运分析): the combination of the eight characters and the points to keep. */
class WealthAnalysisHolder : BaseItemHolder<WealthData, FateHolderWealthAnalysisBinding>() {

    override fun createBinding(parent: ViewGroup): FateHolderWealthAnalysisBinding =
        FateHolderWealthAnalysisBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun bindItem(holder: SelfRViewHolder<FateHolderWealthAnalysisBinding>, item: WealthData, viewBinder: FateHolderWealthAnalysisBinding) {
        // A missing caiYunAnalysis gives every view null text, which a TextView shows as empty.
        val analysis = item.caiYunAnalysis
        viewBinder.vTvTitle.text = analysis?.title
        viewBinder.vTvZuHeTitle.text = analysis?.zuHeBaZi?.title
        viewBinder.vTvZuHeDec.text = analysis?.zuHeBaZi?.dec
        viewBinder.vTvGuShuTitle.text = analysis?.guShuShiYi?.title
        // Null entries are dropped and the rest are stacked one per line, so ["a", null, "b"]
        // shows as two lines.
        viewBinder.vTvGuShuDec.text = analysis?.guShuShiYi?.dec?.filterNotNull()?.joinToString("\n")
    }
}
