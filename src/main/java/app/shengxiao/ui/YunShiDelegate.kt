/*
 * Renders one fortune card for a ShengXiaoYunShi.Info: the tag line, five star ratings, an overall
 * score and, for some item types, a block of lucky details. bindItem gives the first yunShi entry
 * to rvYunShi through YunShiDescAdapter and the remaining entries to rvSubYunShi through
 * YunShiSubAdapter. createBinding must attach both inner adapters, because bindItem only reaches
 * them through nullable casts and skips the update when one is missing. YunShiSubAdapter
 * alternates title colours by row position.
 */
package app.shengxiao.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.almanac.adapter.ViewBindingAdapter2
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.expansion.joinStrings
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemYunshiBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemYunshiDescBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoYunshiItemBinding

class YunShiDelegate : ViewBindingAdapter2<YunShiDelegate.YunShiItem, ShengxiaoItemYunshiBinding>() {

    /**
     * type decides whether the lucky-detail block is shown, and info may be null, in which case
     * the card shows zero scores and empty lists.
     */
    class YunShiItem(
        val type: Int,
        val info: ShengXiaoYunShi.Info?
    )

    override fun bindItem(binding: ShengxiaoItemYunshiBinding, item: YunShiItem, holder: RecyclerHolder) {
        val info = item.info

        /**
         * The tip is shown only when tag has visible characters. The text is quoted either way.
         */
        if (!info?.tag.isNullOrBlank()) {
            binding.tvTips.visibility = View.VISIBLE
        } else {
            binding.tvTips.visibility = View.GONE
        }
        binding.tvTips.text = "\"${info?.tag}\""
        /**
         * Star values are halved before setMark. For example, generalStar 7 gives a mark of 3.5,
         * and a null value gives 0.
         */
        binding.starTotal.setMark(info?.generalStar?.toFloat()?.times(0.5F) ?: 0F)
        binding.starHealth.setMark(info?.healthStar?.toFloat()?.times(0.5F) ?: 0F)
        binding.starLove.setMark(info?.emotionStar?.toFloat()?.times(0.5F) ?: 0F)
        binding.starWork.setMark(info?.careerStar?.toFloat()?.times(0.5F) ?: 0F)
        binding.starMoney.setMark(info?.wealthStar?.toFloat()?.times(0.5F) ?: 0F)
        /**
         * The bar and the label both show the same generalScore, which falls back to 0 when info
         * or the score is null.
         */
        binding.progressBar.setProgress(info?.generalScore ?: 0)
        binding.tvProgress.text = "${info?.generalScore ?: 0}"

        /**
         * Types 3, 4 and 5 hide the lucky rows and the second divider without touching their
         * texts. Any other type shows them and fills every field, using empty strings for missing
         * values.
         */
        if (item.type == 3 || item.type == 4 || item.type == 5) {
            binding.llColor.visibility = View.GONE
            binding.llCaiShen.visibility = View.GONE
            binding.llXiShen.visibility = View.GONE
            binding.llGuiren.visibility = View.GONE
            binding.llNum.visibility = View.GONE
            binding.llTaohua.visibility = View.GONE
            binding.divider2.visibility = View.GONE
        } else {
            binding.llColor.visibility = View.VISIBLE
            binding.llCaiShen.visibility = View.VISIBLE
            binding.llXiShen.visibility = View.VISIBLE
            binding.llGuiren.visibility = View.VISIBLE
            binding.llNum.visibility = View.VISIBLE
            binding.llTaohua.visibility = View.VISIBLE
            binding.divider2.visibility = View.VISIBLE
            binding.tvCaiShen.text = info?.caiShenPosition ?: ""
            binding.tvXiShen.text = info?.xiShenPosition ?: ""
            binding.tvGuiRenSX.text = info?.guiRenShenXiao ?: ""
            binding.tvLuckyColor.text = info?.luckyColor ?: ""
            binding.tvLuckyNum.text = info?.luckyNum ?: ""
            binding.tvTaoHua.text = info?.taoHuaPosition ?: ""
        }

        val firstList = mutableListOf<ShengXiaoYunShi.YunShi>()
        val secondList = mutableListOf<ShengXiaoYunShi.YunShi>()
        /**
         * Index 0 alone goes to firstList. For example, a list of 4 entries gives 1 entry for
         * rvYunShi and 3 entries for rvSubYunShi, and a null or empty list leaves both empty.
         */
        info?.yunShi?.forEachIndexed { index, yunShi ->
            if (index == 0) {
                firstList.add(yunShi)
            } else {
                secondList.add(yunShi)
            }
        }

        (binding.rvYunShi.adapter as YunShiDescAdapter?)?.resetNotify(firstList)
        /**
         * When there are no extra entries, the list is only hidden and its adapter is not reset,
         * so it keeps whatever rows it had before.
         */
        if (secondList.isEmpty()) {
            binding.rvSubYunShi.visibility = View.GONE
        } else {
            binding.rvSubYunShi.visibility = View.VISIBLE
            (binding.rvSubYunShi.adapter as YunShiSubAdapter?)?.resetNotify(secondList)
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ShengxiaoItemYunshiBinding {
        val binding = ShengxiaoItemYunshiBinding.inflate(inflater, parent, false)
        binding.rvYunShi.adapter = YunShiDescAdapter()
        binding.rvSubYunShi.adapter = YunShiSubAdapter()
        return binding
    }

    private inner class YunShiDescAdapter :
        BaseBindingAdapter<ShengXiaoYunShi.YunShi, ShengxiaoItemYunshiDescBinding>() {

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: ShengxiaoItemYunshiDescBinding,
            data: ShengXiaoYunShi.YunShi,
        ) {
            binding.tvTitle.text = data.title
            binding.tvDesc.text = data.dec.joinStrings("\n")
        }

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return ShengxiaoItemYunshiDescBinding.inflate(parent.layoutInflater, parent, false)
        }

    }

    private inner class YunShiSubAdapter :
        BaseBindingAdapter<ShengXiaoYunShi.YunShi, ShengxiaoYunshiItemBinding>() {

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: ShengxiaoYunshiItemBinding,
            data: ShengXiaoYunShi.YunShi,
        ) {
            // Even positions (0, 2, …) get the blue title colour and odd positions get the red
            // one. Setting the colour in both branches overwrites any colour left on a recycled
            // view.
            if (holder.bindingAdapterPosition % 2 == 0) {
                binding.tvTitle.setTextColor(Color.parseColor("#557BD4"))
            } else {
                binding.tvTitle.setTextColor(Color.parseColor("#E04F4C"))
            }

            binding.tvTitle.text = data.title
            binding.tvDesc.text = data.dec.joinStrings("\n")
            // Left and right padding are zeroed on every bind, and top and bottom keep their
            // inflated values.
            binding.root.setPadding(
                0, binding.root.paddingTop,
                0, binding.root.paddingBottom
            )
        }

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return ShengxiaoYunshiItemBinding.inflate(parent.layoutInflater, parent, false)
        }

    }
}
