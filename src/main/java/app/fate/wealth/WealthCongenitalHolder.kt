/*
 * Fills the inborn-wealth layout from WealthData.xianTianCaiFu. createBinding inflates the layout,
 * and bindItem writes each heading and builds each body by joining its parts with line breaks.
 */
package app.fate.wealth

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.WealthData
import com.velviria.almanac.fate.databinding.FateHolderWealthCongenitalBinding

/** The inborn wealth (先天财富): the wealth index, the index of losses and what to do and avoid. */
class WealthCongenitalHolder : BaseItemHolder<WealthData, FateHolderWealthCongenitalBinding>() {

    override fun createBinding(parent: ViewGroup): FateHolderWealthCongenitalBinding =
        FateHolderWealthCongenitalBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun bindItem(holder: SelfRViewHolder<FateHolderWealthCongenitalBinding>, item: WealthData, viewBinder: FateHolderWealthCongenitalBinding) {
        // xianTianCaiFu is used without a null check, while each of its sub-sections is
        // null-checked.
        val inborn = item.xianTianCaiFu
        viewBinder.vTvTitle.text = inborn.title
        viewBinder.vTvDesc.text = inborn.desc
        viewBinder.vTvZhiShuTitle.text = inborn.caiYunZhiShu?.title
        // The body is the desc line, when present, followed by each content line. For example,
        // desc "D" with content ["c1","c2"] gives D, c1 and c2 on three lines. With both absent it
        // is an empty string.
        viewBinder.vTvZhiShuDec.text = listOfNotNull(inborn.caiYunZhiShu?.desc).plus(inborn.caiYunZhiShu?.content ?: emptyList()).joinToString("\n")
        viewBinder.vTvPoCaiTitle.text = inborn.poCaiZhiShu?.title
        // Built the same way as the wealth-index body above.
        viewBinder.vTvPoCaiDec.text = listOfNotNull(inborn.poCaiZhiShu?.desc).plus(inborn.poCaiZhiShu?.content ?: emptyList()).joinToString("\n")
        viewBinder.vTvShiYiTitle.text = inborn.shiYi?.title
        // Without shiYi or its dec, the text is null and the view shows empty.
        viewBinder.vTvShiYiDec.text = inborn.shiYi?.dec?.joinToString("\n")
    }
}
