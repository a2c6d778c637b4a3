/*
 * Renders a ranking card whose nested list shows one row per pair detail, in the order given.
 * createBinding attaches a RankDetailAdapter to rvSub once per row, and bindView only passes the
 * item's details to it. Each row shows its rank, the partner animal's icon, an "A 配 B" title, the
 * joined description, and the score with its tag. The last row gets extra bottom padding.
 */
package app.shengxiao.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updatePadding
import androidx.viewbinding.ViewBinding
import app.almanac.adapter.ViewBindingAdapter2
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.expansion.StringUtil
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.shengxiao.databinding.ShengxiaoPaihangItemBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoXinggeItemBinding
import common.DimenUtils
import com.velviria.almanac.util.res.ResourceHelper

internal class ZodiacRankAdapter : ViewBindingAdapter2<ZodiacRankAdapter.RankItem, ShengxiaoXinggeItemBinding>() {
    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ShengxiaoXinggeItemBinding {
        val viewBinding = ShengxiaoXinggeItemBinding.inflate(inflater, parent, false)
        viewBinding.rvSub.adapter = RankDetailAdapter()
        return viewBinding
    }

    override fun bindView(
        binding: ShengxiaoXinggeItemBinding,
        item: RankItem,
        holder: RecyclerHolder
    ) {
        (binding.rvSub.adapter as RankDetailAdapter?)?.resetNotify(item.details)
        binding.rvSub.isNestedScrollingEnabled = false
    }

    class RankItem(
        val details: List<ShengXiaoYunShi.PaiHangDetail>? = null,
    )

    private inner class RankDetailAdapter :
        BaseBindingAdapter<ShengXiaoYunShi.PaiHangDetail, ShengxiaoPaihangItemBinding>() {

        /**
         * Read from each newly inflated row; rows other than the last are restored to it, so
         * recycled rows drop the last-row padding.
         */
        private var defaultBottomPadding = 0

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            val itemBinding = ShengxiaoPaihangItemBinding.inflate(parent.getLayoutInflater(), parent, false)
            defaultBottomPadding = itemBinding.root.paddingBottom
            return itemBinding
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: ShengxiaoPaihangItemBinding,
            item: ShengXiaoYunShi.PaiHangDetail,
        ) {
            // The rank comes from the bound position, not from the data: position 0 shows "1", so
            // the order of details is the ranking shown.
            binding.tvSort.text = (holder.bindingAdapterPosition + 1).toString()
            // The icon is chosen by itsAnimalsIndex, looked up as the drawable named
            // shengxiao_icon_ plus that index.
            binding.ivIcon.setImageResource(
                ResourceHelper.getDrawableId(
                    holder.context,
                    "shengxiao_icon_${item.itsAnimalsIndex}"
                )
            )
            binding.tvTitle.text = "${item.animals} 配 ${item.itsAnimals}"
            binding.tvDesc.text = item.dec?.let { StringUtil.joinStrings(it, "\n") }
            // A null tag leaves the text after the bar empty; for example, a score of 88 shows
            // "88分 | ".
            binding.tvScore.text = "${item.score}分 | ${item.tag.orEmpty()}"
            // Only the last row gets 16dp bottom padding; with five details, position 4 is padded
            // and the rest get the default back.
            if (holder.bindingAdapterPosition == adapterItems.size - 1) {
                binding.root.setPadding(
                    binding.root.paddingLeft,
                    binding.root.paddingTop,
                    binding.root.paddingRight,
                    DimenUtils.instance.dpToPx(16f)
                )
            } else {
                binding.root.updatePadding(bottom = defaultBottomPadding)
            }
        }
    }
}
