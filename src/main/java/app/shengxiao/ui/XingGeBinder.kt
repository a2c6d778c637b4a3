/*
 * Renders a personality section whose entries are picked by gender and split into two nested row
 * styles. The outer binder takes the male, female or general list from a XingGe. It sorts each
 * XingGeDetail by keywords in its title into a GeneralDetailBinder or DetailBinder item and hands
 * the mixed list to a BaseMultiTypeAdapter set up once per inflated view. DetailBinder rows pass
 * their subDec list on to a SubDescAdapter. SubDescAdapter and GeneralDetailBinder keep the
 * padding read from their layout at inflation and restore it on each bind, because a recycled view
 * still carries the padding of the item it last showed.
 */
package app.shengxiao.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.viewbinding.ViewBinding
import app.almanac.adapter.ViewBindingAdapter2
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.joinStrings
import com.velviria.almanac.shengxiao.databinding.ShengxiaoXinggeGbItemBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoXinggeItemBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoXinggeItemSubBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoXinggeSubDescBinding
import com.velviria.almanac.shengxiao.R
import common.DimenUtils

class XingGeBinder(private val genderType: Int) : ViewBindingAdapter2<XingGeBinder.XingGeItem, ShengxiaoXinggeItemBinding>() {

    class XingGeItem(val xingGe: ShengXiaoYunShi.XingGe? = null)

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ShengxiaoXinggeItemBinding {
        val binding = ShengxiaoXinggeItemBinding.inflate(inflater, parent, false)
        /**
         * The multi-type adapter is built once per inflated row and kept on the RecyclerView, so
         * bindView only swaps its data; the two registrations let it pick a row layout from each
         * item's class.
         */
        binding.rvSub.adapter = BaseMultiTypeAdapter().apply {
            register(DetailBinder.DetailItem::class.java, DetailBinder())
            register(GeneralDetailBinder.DetailItem::class.java, GeneralDetailBinder())
        }
        return binding
    }

    override fun bindView(binding: ShengxiaoXinggeItemBinding, item: XingGeItem, holder: RecyclerHolder) {
        val xingGe = item.xingGe
        // 1 = male, 2 = female, anything else = general
        val details = when (genderType) {
            1 -> xingGe?.maleXingGe
            2 -> xingGe?.femaleXingGe
            else -> xingGe?.generalXingGe
        }
        // Each XingGeDetail becomes exactly one typed item, in source order. A null XingGe or a
        // null list for the chosen gender leaves this empty, and resetNotify still clears the rows
        // shown before.
        val items = mutableListOf<Any>()
        details?.forEach {
            // A title containing any of these seven keywords goes to the styled
            // GeneralDetailBinder. A null title, or one with none of them, goes to DetailBinder;
            // for example, a title containing 工作 becomes a GeneralDetailBinder item.
            if (it.title?.contains("优点") == true || it.title?.contains("優點") == true ||
                it.title?.contains("缺点") == true || it.title?.contains("缺點") == true ||
                it.title?.contains("生活") == true || it.title?.contains("感情") == true ||
                it.title?.contains("工作") == true) {
                items.add(GeneralDetailBinder.DetailItem(it))
            } else {
                items.add(DetailBinder.DetailItem(it))
            }
        }
        (binding.rvSub.adapter as BaseMultiTypeAdapter?)?.resetNotify(items)
        // Turned off so the inner list takes no part in nested scrolling inside the outer list.
        binding.rvSub.isNestedScrollingEnabled = false
    }

    /**
     * Plain row: a title, the dec lines joined by newlines, and its own nested list of subDec
     * entries.
     */
    private class DetailBinder : ViewBindingAdapter2<DetailBinder.DetailItem, ShengxiaoXinggeItemSubBinding>() {

        class DetailItem(val detail: ShengXiaoYunShi.XingGeDetail? = null)

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ShengxiaoXinggeItemSubBinding {
            val binding = ShengxiaoXinggeItemSubBinding.inflate(parent.getLayoutInflater(), parent, false)
            /**
             * Each inflated row gets one SubDescAdapter, which resetNotify refills on every bind.
             */
            binding.rvSub.adapter = SubDescAdapter()
            return binding
        }

        override fun bindView(binding: ShengxiaoXinggeItemSubBinding, item: DetailItem, holder: RecyclerHolder) {
            val detail = item.detail
            binding.tvTitle.text = detail?.title.orEmpty()
            binding.tvDesc.text = detail?.dec?.joinStrings("\n")
            (binding.rvSub.adapter as SubDescAdapter?)?.resetNotify(detail?.subDec)
        }
    }

    /**
     * Lists the subDec entries of a DetailBinder row and gives only the last entry 16dp of bottom
     * padding.
     */
    private class SubDescAdapter : BaseBindingAdapter<ShengXiaoYunShi.XingGeSubDec, ShengxiaoXinggeSubDescBinding>() {
        /**
         * Bottom padding taken from the layout when a view is created and restored on each bind.
         */
        private var basePaddingBottom = 0

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            val binding = ShengxiaoXinggeSubDescBinding.inflate(parent.getLayoutInflater(), parent, false)
            basePaddingBottom = binding.root.paddingBottom
            return binding
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: ShengxiaoXinggeSubDescBinding,
            data: ShengXiaoYunShi.XingGeSubDec
        ) {
            binding.tvTitle.text = data.title
            binding.tvDesc.text = data.dec.joinStrings("\n")
            // Restored first because a recycled view last shown as the final entry still has the
            // 16dp padding.
            binding.root.updatePadding(bottom = basePaddingBottom)
            // True only for the final entry; with three entries, only position 2 gets the larger
            // bottom padding.
            if (holder.bindingAdapterPosition == adapterItems.size - 1) {
                binding.root.setPadding(
                    binding.root.paddingLeft,
                    binding.root.paddingTop,
                    binding.root.paddingRight,
                    DimenUtils.dpToPx(16f)
                )
            }
        }
    }

    /**
     * Keyword-styled row. The order of the branches decides the style when a title matches more
     * than one keyword, so a title with both 生活 and 感情 takes the 生活 style.
     */
    class GeneralDetailBinder : ViewBindingAdapter2<GeneralDetailBinder.DetailItem, ShengxiaoXinggeGbItemBinding>() {

        class DetailItem(val detail: ShengXiaoYunShi.XingGeDetail? = null)

        /**
         * Layout paddings read at inflation so each bind can undo changes made for an earlier
         * item.
         */
        private var basePaddingTop = 0
        private var basePaddingBottom = 0

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ShengxiaoXinggeGbItemBinding {
            val binding = ShengxiaoXinggeGbItemBinding.inflate(parent.getLayoutInflater(), parent, false)
            basePaddingTop = binding.root.paddingTop
            basePaddingBottom = binding.root.paddingBottom
            return binding
        }

        override fun bindView(binding: ShengxiaoXinggeGbItemBinding, item: DetailItem, holder: RecyclerHolder) {
            val detail = item.detail
            var title = detail?.title.orEmpty()
            // Divider and padding are reset before the branches because only some branches set
            // them and views are recycled.
            binding.divider.isVisible = false
            binding.root.updatePadding(top = basePaddingTop, bottom = basePaddingBottom)
            if (detail?.title?.contains("生活") == true) {
                binding.divider.isVisible = true
                binding.tvTitle.setBackgroundResource(R.drawable.shengxiao_bg_c69b70_r4)
            } else if (detail?.title?.contains("感情") == true) {
                binding.tvTitle.setBackgroundResource(R.drawable.shengxiao_bg_e04f4c_r4)
            } else if (detail?.title?.contains("工作") == true) {
                binding.tvTitle.setBackgroundResource(R.drawable.shengxiao_bg_557bd4_r4)
            } else if (detail?.title?.contains("优点") == true || detail?.title?.contains("優點") == true) {
                binding.divider.isVisible = true
                binding.root.setPadding(
                    binding.root.paddingLeft,
                    DimenUtils.dpToPx(16f),
                    binding.root.paddingRight,
                    binding.root.paddingBottom
                )
                binding.tvTitle.setBackgroundResource(R.drawable.shengxiao_bg_e04f4c_r4)
                title = "-${detail?.title.orEmpty()}-"
            } else {
                binding.tvTitle.setBackgroundResource(R.drawable.shengxiao_bg_666_r4)
                title = "-${detail?.title.orEmpty()}-"
            }
            binding.tvTitle.text = title
            binding.tvDesc.text = detail?.dec.joinStrings("\n")

            // Runs after the branches so the last row's bottom padding wins over the reset above;
            // the top padding set in the 优点 branch stays.
            if (holder.bindingAdapterPosition == adapterItems.size - 1) {
                binding.root.setPadding(
                    binding.root.paddingLeft,
                    binding.root.paddingTop,
                    binding.root.paddingRight,
                    DimenUtils.dpToPx(16f)
                )
            }
        }
    }
}
