/*
 * Renders a zodiac character section as a list item: a horizontal strip of cards, each with a
 * title, a description and a nested list of sub-points. createBinding installs the strip's
 * XingGePagerAdapter, and bindView later reaches that adapter by cast and feeds it cards built
 * from the item. Each card view owns a XingGeSubAdapter that is refilled on every bind. Both click
 * paths read the last stored zodiac at tap time and log an event named by the period.
 */
package com.velviria.almanac.shengxiao.binder

import analytics2.EventTracker
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.adapter.BaseBinder
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.ShengXiaoYunShi.XingGe
import com.velviria.almanac.base.bean.ShengXiaoYunShi.XingGeDetail
import com.velviria.almanac.base.bean.ShengXiaoYunShi.XingGeSubDec
import com.velviria.almanac.base.bean.XingGeCard
import com.velviria.almanac.expansion.joinLines
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.onClick
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemXinggeBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemXinggeSubBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoXinggeViewBinding
import com.velviria.almanac.util.res.ColorRes
import dimen.DensityUtil
import prefs.SpHelper
import com.velviria.almanac.manager.AlmanacManager

/**
 * period is fixed per binder instance and picks the analytics event name in logClick.
 */
class ShengXiaoXingGeBinder internal constructor(private val period: Int) : BaseBinder<ShengXiaoXingGeBinder.XingGeItem, ShengxiaoItemXinggeBinding>() {

    override fun bindView(view: ShengxiaoItemXinggeBinding, item: XingGeItem, holder: RecyclerHolder) {
        val xingGe = item.xingGe
        val list = ArrayList<XingGeCard>()
        // Cards are added in the order general, male, female, and a null part is skipped, so a
        // card's adapter position is its index among the present parts: with no general part, the
        // male card is position 0.
        xingGe?.generalXingGe?.let { list.add(XingGeCard(ColorRes.getString(R.string.shengxiao_total_xingge), it)) }
        xingGe?.maleXingGe?.let { list.add(XingGeCard(ColorRes.getString(R.string.shengxiao_male_xingge), it)) }
        xingGe?.femaleXingGe?.let { list.add(XingGeCard(ColorRes.getString(R.string.shengxiao_female_xingge), it)) }
        (view.rvSub.adapter as XingGePagerAdapter?)?.resetNotify(list)
        // Keeps the horizontal strip out of nested scrolling with its scrolling parent.
        view.rvSub.isNestedScrollingEnabled = false
        view.tvTotal.onClick {
            // The zodiac is read when tapped, not when bound, so a later change to the stored
            // value is picked up.
            val shengxiao = SpHelper.getInt("key_last_shengxiao")
            AlmanacManager.getInstance().shengxiaoProvider.openXingGe(holder.context, shengxiao)
            logClick(holder.context, "button")
        }
    }

    override fun createBinding(inflater: LayoutInflater, root: ViewGroup): ShengxiaoItemXinggeBinding {
        return ShengxiaoItemXinggeBinding.inflate(inflater, root, false).apply {
            rvSub.layoutManager = LinearLayoutManager(root.context, RecyclerView.HORIZONTAL, false)
            rvSub.adapter = XingGePagerAdapter()
        }
    }

    private inner class XingGePagerAdapter : BaseBindingAdapter<XingGeCard, ShengxiaoXinggeViewBinding>() {

        fun getScreenWidth(context: Context): Int {
            return context.resources.displayMetrics.widthPixels
        }

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            val inflater = parent.layoutInflater
            val binding = ShengxiaoXinggeViewBinding.inflate(inflater, parent, false)
            binding.rvSub.adapter = XingGeSubAdapter()
            // Each card takes three quarters of the screen width so the next one peeks in
            val layoutParams = ViewGroup.MarginLayoutParams((getScreenWidth(parent.context) * 0.75).toInt(), ViewGroup.MarginLayoutParams.WRAP_CONTENT)
            // On a 1080-pixel-wide screen, for example, a card is 810 pixels wide and is followed
            // by a 12dp gap.
            layoutParams.rightMargin = DensityUtil.dp2px(12f)
            binding.root.layoutParams = layoutParams
            return binding
        }

        override fun onBindViewHolder(holder: RecyclerHolder, viewBinding: ShengxiaoXinggeViewBinding, card: XingGeCard) {
            // Only the first element of the card's list is read as this card's detail; a null
            // detail leaves the description null and passes null to the sub-list.
            val bean = card.list[0] as XingGeDetail?
            viewBinding.tvTitle.text = card.title ?: ""
            viewBinding.tvDesc.text = bean?.dec?.joinLines("\n")
            (viewBinding.rvSub.adapter as XingGeSubAdapter?)?.resetNotify(bean?.subDec)

            viewBinding.tvDetail.onClick {
                val shengxiao = SpHelper.getInt("key_last_shengxiao")
                // bindingAdapterPosition is the card's index in the strip, so it depends on which
                // parts were present when the list was built in bindView.
                AlmanacManager.getInstance().shengxiaoProvider.openXingGeCard(holder.context, shengxiao, holder.bindingAdapterPosition)
                logClick(holder.context, "content")
            }
        }
    }

    private inner class XingGeSubAdapter : BaseBindingAdapter<XingGeSubDec, ShengxiaoItemXinggeSubBinding>() {

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            val inflater = parent.layoutInflater
            return ShengxiaoItemXinggeSubBinding.inflate(inflater, parent, false)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, viewBinding: ShengxiaoItemXinggeSubBinding, bean: XingGeSubDec) {
            // Each sub-point title gets a bullet prefix, and its description lines are joined with
            // line breaks.
            viewBinding.tvTitle.text = "•${bean.title}"
            viewBinding.tvDesc.text = bean.dec.joinLines("\n")
        }
    }

    private fun logClick(context: Context, type: String) {
        // period: 0 today, 1 tomorrow, 2 week, 3 month
        val event = when (period) {
            0 -> "v565_zodiac_today_characterCard_click"
            1 -> "v565_zodiac_tomorrow_characterCard_click"
            2 -> "v565_zodiac_week_characterCard_click"
            3 -> "v565_zodiac_month_characterCard_click"
            else -> ""
        }
        // A period outside 0 to 3 still makes the call, with an empty event name; type tells a
        // button tap from a card tap.
        EventTracker.onEvent(context, event, type)
    }

    /**
     * A null xingGe yields an empty card list.
     */
    class XingGeItem(val xingGe: XingGe? = null)
}
