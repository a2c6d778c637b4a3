/*
 * Fills the pattern-analysis card from a MingGeData item and shows or hides lock overlays.
 * createBinding inflates the layout without attaching it to the parent. bindItem copies the
 * pattern and innate-character titles and descriptions into text views. It then sets the overlays
 * from RecordModelCache's calculation flag.
 */
package app.fate.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velviria.almanac.base.ext.joinLines
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.MingGeData
import com.velviria.almanac.fate.databinding.FateHolderMinggeGejvBinding

import account.RecordModelCache

class FateGeJuHolder : BaseItemHolder<MingGeData, FateHolderMinggeGejvBinding>() {

    override fun createBinding(parent: ViewGroup): FateHolderMinggeGejvBinding {
        return FateHolderMinggeGejvBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun bindItem(
        holder: SelfRViewHolder<FateHolderMinggeGejvBinding>,
        item: MingGeData,
        viewBinding: FateHolderMinggeGejvBinding
    ) {
        viewBinding.bean = item

        // 格局分析
        viewBinding.vTvGeJv.text = item.xianTianGeJu?.geJuAnalysis?.title
        viewBinding.vTvGeJvDesc.text = item.xianTianGeJu?.geJuAnalysis?.dec

        // 先天性格
        viewBinding.vTvNatureTitle.text = item.xianTianGeJu?.xianTianXingGe?.title
        viewBinding.vTvNatureGood.text = item.xianTianGeJu?.xianTianXingGe?.xingGeYouDian?.title
        viewBinding.vTvNatureGoodDesc.text =
            item.xianTianGeJu?.xianTianXingGe?.xingGeYouDian?.dec?.joinLines("\n\n")
        viewBinding.vTvNatureBadDesc.text =
            item.xianTianGeJu?.xianTianXingGe?.xingGeQueDian?.dec?.joinLines("\n\n")
        viewBinding.vTvNatureBad.text = item.xianTianGeJu?.xianTianXingGe?.xingGeQueDian?.title

        // 数据未计算遮罩
        if (!RecordModelCache.instance.hasCalculation()) {
            viewBinding.vVFateLockBoxOne.visibility = View.VISIBLE
            viewBinding.vVFateLockBoxTwo.visibility = View.VISIBLE
            viewBinding.vLlUnlockBox.visibility = View.GONE
        } else {
            viewBinding.vVFateLockBoxOne.visibility = View.GONE
            viewBinding.vVFateLockBoxTwo.visibility = View.GONE
            viewBinding.vLlUnlockBox.visibility = View.VISIBLE
        }
    }
}
