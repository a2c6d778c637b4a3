/*
 * Renders a blood-type card whose body is two nested lists built from one gender-specific
 * forecast. createBinding attaches a DetailAdapter to rvFirst and a FortuneItemAdapter to rvSecond
 * once per inflated row. bindView only casts those adapters back and swaps their data, so it
 * depends on that setup. Details that carry sub-descriptions go to the first list and the rest to
 * the second, each group keeping its original order. DetailAdapter nests a SubDescAdapter in every
 * row, while FortuneItemAdapter colors titles by keyword.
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
import com.velviria.almanac.expansion.StringUtil
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.shengxiao.databinding.ShengxiaoXinggeItemSubBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoXinggeSubDescBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoXingzuoItemBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoYunshiItemBinding
import common.DimenUtils

/**
 * 血型性格条目：有子描述的详情与其余详情分两个列表展示
 */
class ZodiacFortuneAdapter(private val gender: Int) :
    ViewBindingAdapter2<ZodiacFortuneAdapter.BloodTypeItem, ShengxiaoXingzuoItemBinding>() {

    /**
     * The nested adapters are created here rather than in bindView, so a recycled row keeps its
     * adapters and only receives new lists.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ShengxiaoXingzuoItemBinding {
        val viewBinding = ShengxiaoXingzuoItemBinding.inflate(inflater, parent, false)
        viewBinding.rvFirst.adapter = DetailAdapter()
        viewBinding.rvSecond.adapter = FortuneItemAdapter()
        return viewBinding
    }

    override fun bindView(
        binding: ShengxiaoXingzuoItemBinding,
        item: BloodTypeItem,
        holder: RecyclerHolder,
    ) {
        // Gender 1 picks the male list and 2 the female list; any other value, such as 0, falls
        // back to the general list.
        val forecast = when (gender) {
            1 -> item.bloodType?.male
            2 -> item.bloodType?.female
            else -> item.bloodType?.general
        }

        // 将数据分成两组，一组有SubDec项，另一组没有
        val hasSubDecList = mutableListOf<ShengXiaoYunShi.XingGeDetail>()
        val noSubDecList = mutableListOf<ShengXiaoYunShi.XingGeDetail>()

        // A null bloodType or forecast leaves both lists empty, so both nested adapters get empty
        // lists instead of keeping a previous item's details. A null subDec and an empty one both
        // count as having none.
        forecast?.forEach { subItem ->
            if (subItem.subDec.isNullOrEmpty()) {
                noSubDecList.add(subItem)
            } else {
                hasSubDecList.add(subItem)
            }
        }

        (binding.rvFirst.adapter as DetailAdapter?)?.resetNotify(hasSubDecList)
        (binding.rvSecond.adapter as FortuneItemAdapter?)?.resetNotify(noSubDecList)
        binding.rvFirst.isNestedScrollingEnabled = false
        binding.rvSecond.isNestedScrollingEnabled = false
    }

    class BloodTypeItem(
        val bloodType: ShengXiaoYunShi.BloodType? = null,
    )

    private class FortuneItemAdapter :
        BaseBindingAdapter<ShengXiaoYunShi.XingGeDetail, ShengxiaoYunshiItemBinding>() {

        /**
         * Captured from each newly inflated row and shared by all rows of this adapter. Rows whose
         * titles match no keyword are reset to these colors, so a recycled row does not keep an
         * earlier keyword color.
         */
        private var defaultTitleColors: ColorStateList? = null
        private var defaultBottomPadding = 0

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            val binding = ShengxiaoYunshiItemBinding.inflate(parent.getLayoutInflater(), parent, false)
            defaultTitleColors = binding.tvTitle.textColors
            defaultBottomPadding = binding.root.paddingBottom
            return binding
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: ShengxiaoYunshiItemBinding,
            data: ShengXiaoYunShi.XingGeDetail,
        ) {
            binding.tvTitle.text = data.title.orEmpty()
            // The first matching keyword wins, and simplified and traditional spellings map to the
            // same color. For example, a title containing both 事业 and 爱情 turns blue. A null title
            // falls through to the default colors.
            data.title.let { title ->
                when {
                    title?.contains("事业") == true -> binding.tvTitle.setTextColor(Color.parseColor("#557BD4"))
                    title?.contains("事業") == true -> binding.tvTitle.setTextColor(Color.parseColor("#557BD4"))
                    title?.contains("爱情") == true -> binding.tvTitle.setTextColor(Color.parseColor("#E04F4C"))
                    title?.contains("愛情") == true -> binding.tvTitle.setTextColor(Color.parseColor("#E04F4C"))
                    title?.contains("指南") == true -> binding.tvTitle.setTextColor(Color.parseColor("#01832B"))
                    else -> defaultTitleColors?.let { binding.tvTitle.setTextColor(it) }
                }
            }
            // A null or empty dec hides the description. The VISIBLE branch is needed because a
            // recycled row may have been hidden earlier.
            if (data.dec.isNullOrEmpty()) {
                binding.tvDesc.visibility = View.GONE
            } else {
                binding.tvDesc.visibility = View.VISIBLE
                binding.tvDesc.text = StringUtil.joinStrings(data.dec, "\n")
            }

            // Only the last row gets 10dp bottom padding. With three items, position 2 is padded,
            // while positions 0 and 1 get back the default captured at inflation, undoing padding
            // a recycled row may carry.
            if (holder.bindingAdapterPosition == adapterItems.size - 1) {
                binding.root.setPadding(
                    binding.root.paddingLeft,
                    binding.root.paddingTop,
                    binding.root.paddingRight,
                    DimenUtils.instance.dpToPx(10f)
                )
            } else {
                binding.root.updatePadding(bottom = defaultBottomPadding)
            }
        }
    }

    /**
     * Shows the details that have sub-descriptions. Each row owns its own SubDescAdapter, and its
     * 12dp horizontal padding is set once when the row is created.
     */
    private class DetailAdapter :
        BaseBindingAdapter<ShengXiaoYunShi.XingGeDetail, ShengxiaoXinggeItemSubBinding>() {

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            val binding = ShengxiaoXinggeItemSubBinding.inflate(parent.getLayoutInflater(), parent, false)
            binding.rvSub.adapter = SubDescAdapter()
            binding.root.setPadding(
                DimenUtils.instance.dpToPx(12f),
                0,
                DimenUtils.instance.dpToPx(12f),
                0
            )
            return binding
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: ShengxiaoXinggeItemSubBinding,
            data: ShengXiaoYunShi.XingGeDetail
        ) {
            // The first detail's title is hidden and every later one is shown; both branches are
            // needed because rows are recycled across positions.
            if (holder.bindingAdapterPosition == 0) {
                binding.tvTitle.visibility = View.GONE
            } else {
                binding.tvTitle.visibility = View.VISIBLE
            }
            binding.tvTitle.text = data.title.orEmpty()
            binding.tvDesc.text = data.dec?.let { StringUtil.joinStrings(it, "\n") }

            // bindView only sends details whose subDec is non-empty, so each row's sub-list gets
            // at least one entry.
            val subAdapter = binding.rvSub.adapter as SubDescAdapter?
            subAdapter?.resetNotify(data.subDec)
            binding.rvSub.setPadding(
                binding.rvSub.paddingLeft,
                binding.rvSub.paddingTop,
                binding.rvSub.paddingRight,
                DimenUtils.instance.dpToPx(16f)
            )
        }
    }

    /**
     * One plain row per sub-description: the title as given, and its dec strings joined with
     * newlines.
     */
    private class SubDescAdapter :
        BaseBindingAdapter<ShengXiaoYunShi.XingGeSubDec, ShengxiaoXinggeSubDescBinding>() {

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return ShengxiaoXinggeSubDescBinding.inflate(parent.getLayoutInflater(), parent, false)
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: ShengxiaoXinggeSubDescBinding,
            data: ShengXiaoYunShi.XingGeSubDec,
        ) {
            binding.tvTitle.text = data.title
            binding.tvDesc.text = StringUtil.joinStrings(data.dec, "\n")
        }
    }
}
