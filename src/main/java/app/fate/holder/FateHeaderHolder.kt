/*
 * Fills the header card of a MingGeData item: the big title, the term explanation and the
 * major-luck section, all read from xianTianMingPan. Missing values fall back to an empty string
 * or an empty list, so the title and luck views get text instead of null.
 */
package app.fate.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.MingGeData
import com.velviria.almanac.fate.databinding.FateHolderMinggeHeaderBinding

import display.setDisplayText
import display.toDisplayText

class FateHeaderHolder : BaseItemHolder<MingGeData, FateHolderMinggeHeaderBinding>() {

    override fun createBinding(parent: ViewGroup): FateHolderMinggeHeaderBinding {
        return FateHolderMinggeHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun bindItem(
        holder: SelfRViewHolder<FateHolderMinggeHeaderBinding>,
        item: MingGeData,
        viewBinding: FateHolderMinggeHeaderBinding
    ) {
        viewBinding.bean = item
        // 命式大标题
        viewBinding.vTvBigTitle.text =
            item.xianTianMingPan?.title ?: ""
        // 名词释义
        viewBinding.vTvNounTitle.text = item.xianTianMingPan?.mingCiShiYi?.title
        // A missing description becomes an empty ArrayList, so toDisplayText always receives a
        // list before setDisplayText applies it.
        viewBinding.vTvNounContent.setDisplayText((item.xianTianMingPan?.mingCiShiYi?.dec ?: arrayListOf()).toDisplayText())
        // 大运
        viewBinding.vTvaYunTitle.text = item.xianTianMingPan?.qiDaYun?.title
        // The luck text falls back to "" when xianTianMingPan, qiDaYun or baZiDaYun is null.
        viewBinding.vTvaYunContent.text = item.xianTianMingPan?.qiDaYun?.baZiDaYun ?: ""
        viewBinding.vTvaYunMeanTitle.text = item.xianTianMingPan?.mingCiShiYi?.title
        viewBinding.vTvaYunMean.setDisplayText((item.xianTianMingPan?.mingCiShiYi?.dec ?: arrayListOf()).toDisplayText())

    }
}
