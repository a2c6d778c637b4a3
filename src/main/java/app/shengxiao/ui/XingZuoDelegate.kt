/*
 * Renders one character-profile card whose entries come from the male, female or general list of a
 * ShengXiaoYunShi.XingZuo, chosen by the constructor's mode. bindItem splits that list in two:
 * entries that have sub-descriptions go to rvFirst through XingGeDetailAdapter, and the rest go to
 * rvSecond through XingGeDescAdapter. createBinding must attach both child adapters before
 * bindItem runs, because bindItem only reaches them through casts and skips the update when an
 * adapter is missing. Each XingGeDetailAdapter row holds its own nested list, fed to a
 * XingGeSubDecAdapter that its onCreateViewBinding installs.
 */
package app.shengxiao.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updatePadding
import androidx.viewbinding.ViewBinding
import app.almanac.adapter.ViewBindingAdapter2
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.expansion.joinStrings
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.shengxiao.databinding.ShengxiaoXinggeItemSubBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoXinggeSubDescBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoXingzuoItemBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoYunshiItemBinding
import common.DimenUtils

/**
 * mode picks which gender's list is shown: 1 selects male, 2 selects female, and any other value
 * selects general.
 */
class XingZuoDelegate(private val mode: Int) :
    ViewBindingAdapter2<XingZuoDelegate.XingZuoItem, ShengxiaoXingzuoItemBinding>() {

    class XingZuoItem(
        val xingZuo: ShengXiaoYunShi.XingZuo? = null,
    )

    override fun bindItem(binding: ShengxiaoXingzuoItemBinding, item: XingZuoItem, holder: RecyclerHolder) {
        /**
         * A null xingZuo, or a null list for the chosen mode, leaves both lists empty, so both
         * child adapters are reset to nothing.
         */
        val dataList = when (mode) {
            1 -> item.xingZuo?.male
            2 -> item.xingZuo?.female
            else -> item.xingZuo?.general
        }
        val firstList = arrayListOf<ShengXiaoYunShi.XingGeDetail>()
        val secondList = arrayListOf<ShengXiaoYunShi.XingGeDetail>()
        /**
         * Partitioning keeps the source order inside each list. For example, [A(subDec = [x]),
         * B(subDec = null), C(subDec = [])] gives firstList [A] and secondList [B, C].
         */
        dataList?.forEach {
            if (it.subDec.isNullOrEmpty()) {
                secondList.add(it)
            } else {
                firstList.add(it)
            }
        }
        (binding.rvFirst.adapter as XingGeDetailAdapter?)?.resetNotify(firstList)
        (binding.rvSecond.adapter as XingGeDescAdapter?)?.resetNotify(secondList)

        /**
         * Nested scrolling is turned off on both inner lists.
         */
        binding.rvFirst.isNestedScrollingEnabled = false
        binding.rvSecond.isNestedScrollingEnabled = false
    }

    /**
     * The child adapters are created once per inflated card, and each re-bind only swaps their
     * data.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ShengxiaoXingzuoItemBinding {
        val binding = ShengxiaoXingzuoItemBinding.inflate(inflater, parent, false)
        binding.rvFirst.adapter = XingGeDetailAdapter()
        binding.rvSecond.adapter = XingGeDescAdapter()
        return binding
    }

    /**
     * 带子描述的条目
     */
    private class XingGeDetailAdapter :
        BaseBindingAdapter<ShengXiaoYunShi.XingGeDetail, ShengxiaoXinggeItemSubBinding>() {

        /**
         * The first row (position 0) hides its title and every later row shows it. Because
         * visibility is set in both branches, a recycled view never keeps the other state.
         */
        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: ShengxiaoXinggeItemSubBinding,
            data: ShengXiaoYunShi.XingGeDetail,
        ) {
            if (holder.bindingAdapterPosition == 0) {
                binding.tvTitle.visibility = View.GONE
            } else {
                binding.tvTitle.visibility = View.VISIBLE
            }
            binding.tvTitle.text = data.title ?: ""
            // A null dec makes the text null rather than an empty string.
            binding.tvDesc.text = data.dec?.joinStrings("\n")

            (binding.rvSub.adapter as XingGeSubDecAdapter?)?.let {
                it.resetNotify(data.subDec)
            }
            // The 16dp bottom padding on rvSub is set on every bind, and the other three sides
            // keep their current values.
            binding.rvSub.setPadding(
                binding.rvSub.paddingLeft, binding.rvSub.paddingTop, binding.rvSub.paddingRight, DimenUtils.dpToPx(16F)
            )
        }

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            val binding = ShengxiaoXinggeItemSubBinding.inflate(parent.layoutInflater, parent, false)
            binding.rvSub.adapter = XingGeSubDecAdapter()
            // Each detail row gets 12dp of left and right padding, and no top or bottom padding,
            // once at inflation.
            binding.root.setPadding(DimenUtils.dpToPx(12F), 0, DimenUtils.dpToPx(12F), 0)
            return binding
        }
    }

    /**
     * 子描述
     */
    private class XingGeSubDecAdapter :
        BaseBindingAdapter<ShengXiaoYunShi.XingGeSubDec, ShengxiaoXinggeSubDescBinding>() {
        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: ShengxiaoXinggeSubDescBinding,
            data: ShengXiaoYunShi.XingGeSubDec,
        ) {
            binding.tvTitle.text = data.title
            binding.tvDesc.text = data.dec.joinStrings("\n")
        }

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return ShengxiaoXinggeSubDescBinding.inflate(parent.layoutInflater, parent, false)
        }
    }

    /**
     * 仅有desc
     */
    private class XingGeDescAdapter : BaseBindingAdapter<ShengXiaoYunShi.XingGeDetail, ShengxiaoYunshiItemBinding>() {
        /**
         * The title colours and bottom padding as inflated are recorded here so that
         * onBindViewHolder can restore them on recycled views. Every onCreateViewBinding call
         * overwrites both fields.
         */
        private var defaultTitleColors: ColorStateList? = null
        private var defaultBottomPadding = 0
        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: ShengxiaoYunshiItemBinding,
            data: ShengXiaoYunShi.XingGeDetail,
        ) {
            binding.tvTitle.text = data.title ?: ""
            // Branches are checked in order and the first keyword found wins. Each colour has two
            // keywords, one in simplified and one in traditional characters. Titles with none of
            // the keywords fall to else, which puts back the inflated colours, so a recycled row
            // does not keep an earlier accent colour. A null title also falls to else.
            when {
                data.title?.contains("事业") == true -> {
                    binding.tvTitle.setTextColor(Color.parseColor("#557BD4"))
                }

                data.title?.contains("事業") == true -> {
                    binding.tvTitle.setTextColor(Color.parseColor("#557BD4"))
                }

                data.title?.contains("爱情") == true -> {
                    binding.tvTitle.setTextColor(Color.parseColor("#E04F4C"))
                }

                data.title?.contains("愛情") == true -> {
                    binding.tvTitle.setTextColor(Color.parseColor("#E04F4C"))
                }

                data.title?.contains("指南") == true -> {
                    binding.tvTitle.setTextColor(Color.parseColor("#01832B"))
                }

                else -> defaultTitleColors?.let { binding.tvTitle.setTextColor(it) }
            }
            // An empty or null dec list hides the description view instead of showing an empty
            // line.
            if (!data.dec.isNullOrEmpty()) {
                binding.tvDesc.visibility = View.VISIBLE
                binding.tvDesc.text = data.dec.joinStrings("\n")
            } else {
                binding.tvDesc.visibility = View.GONE
            }
            // Only the last row gets a 10dp bottom padding. For example, with 3 items the row at
            // position 2 is padded and the rows at 0 and 1 go back to the inflated padding.
            if (holder.bindingAdapterPosition == adapterItems.size - 1) {
                binding.root.setPadding(
                    binding.root.paddingLeft, binding.root.paddingTop,
                    binding.root.paddingRight, DimenUtils.dpToPx(10F)
                )
            } else {
                binding.root.updatePadding(bottom = defaultBottomPadding)
            }
        }

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            val binding = ShengxiaoYunshiItemBinding.inflate(parent.layoutInflater, parent, false)
            defaultTitleColors = binding.tvTitle.textColors
            defaultBottomPadding = binding.root.paddingBottom

            return binding
        }
    }
}
