/*
 * Binds a pair-ranking section: a horizontal row of up to two cards, one built from the male
 * ranking and one from the female ranking. bindItem builds the PaiHangCard list and hands it to
 * PaiHangCardAdapter. That adapter sizes each card and forwards the card's entries to a nested
 * PaiHangItemAdapter. Taps on the total button or on an entry open router screens and report
 * through reportClick, whose event name depends on the dateType given at construction.
 */
package com.velviria.almanac.shengxiao.binder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.adapter.BaseBinder
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.PaiHangCard
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemPaihangSubBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemPeiduiBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoPaihangViewBinding
import com.velviria.almanac.util.res.ColorRes
import analytics2.EventTracker
import utils.SpHelper
import display.DensityUtil
import com.velviria.almanac.manager.AlmanacManager

class ShengXiaoPeiDuiBinder(private var dateType: Int) :
    BaseBinder<ShengXiaoPeiDuiBinder.PeiDuiItem, ShengxiaoItemPeiduiBinding>() {
    class PeiDuiItem(val paiHang: ShengXiaoYunShi.PaiHang? = null)

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ShengxiaoItemPeiduiBinding {
        return ShengxiaoItemPeiduiBinding.inflate(inflater, parent, false).apply {
            rvSub.layoutManager = LinearLayoutManager(parent.context, RecyclerView.HORIZONTAL, false)
            rvSub.adapter = PaiHangCardAdapter()
        }
    }

    override fun bindItem(binding: ShengxiaoItemPeiduiBinding, item: PeiDuiItem, holder: RecyclerHolder) {
        val mPaiHang = item.paiHang
        val mList = ArrayList<PaiHangCard>()
        // Each list that is present adds one card holding its first four entries, which needs at
        // least four entries. The male card (type 0) comes before the female card (type 1). A null
        // list drops its card, and a null paiHang leaves the row empty.
        mPaiHang?.let { paiHang ->
            paiHang.malePaiHang?.let { list ->
                mList.add(PaiHangCard(0, mPaiHang.animals, list.subList(0, 4)))
            }
            paiHang.femalePaiHang?.let { list ->
                mList.add(PaiHangCard(1, mPaiHang.animals, list.subList(0, 4)))
            }
        }
        (binding.rvSub.adapter as PaiHangCardAdapter?)?.resetNotify(mList)
        binding.rvSub.isNestedScrollingEnabled = false
        binding.tvTotal.setOnClick {
            // The button opens the detail of the zodiac index stored under key_last_shengxiao and
            // reports the click with the label "button".
            val position = SpHelper.getInt("key_last_shengxiao")
            AlmanacManager.getInstance().shengXiaoRouter.toZodiacDetail(holder.context, position)
            reportClick(holder.context, "button")
        }
    }

    private inner class PaiHangCardAdapter : BaseBindingAdapter<PaiHangCard, ShengxiaoPaihangViewBinding>() {

        fun getScreenWidth(context: Context): Int {
            return context.resources.displayMetrics.widthPixels
        }

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return ShengxiaoPaihangViewBinding.inflate(parent.layoutInflater, parent, false).apply {
                // Each card view gets its own inner adapter once, at creation; onBindViewHolder
                // only refills it.
                rvSub.adapter = PaiHangItemAdapter()
                // each card takes three quarters of the screen width
                val width = (getScreenWidth(parent.context) * 0.75).toInt()
                // The margin params carry a 12dp right gap between cards; e.g. on a 1080px wide
                // screen each card is 810px wide.
                root.layoutParams = ViewGroup.MarginLayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .apply {
                        rightMargin = DensityUtil.dp2px(12F)
                    }
            }
        }

        override fun onBindViewHolder(holder: RecyclerHolder, binding: ShengxiaoPaihangViewBinding, item: PaiHangCard) {
            // Type 0 marks the male card. A null title drops out before the suffix, so the text is
            // the title followed by •男易配 or •女易配.
            if (item.type == 0)
                binding.tvTitle.text = "${item.title ?: ""}•男易配"
            else
                binding.tvTitle.text = "${item.title ?: ""}•女易配"
            (binding.rvSub.adapter as PaiHangItemAdapter?)?.resetNotify(item.list)
        }
    }

    inner class PaiHangItemAdapter : BaseBindingAdapter<ShengXiaoYunShi.PaiHangDetail, ShengxiaoItemPaihangSubBinding>() {
        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return ShengxiaoItemPaihangSubBinding.inflate(parent.layoutInflater, parent, false)
        }

        override fun onBindViewHolder(holder: RecyclerHolder,
                                      binding: ShengxiaoItemPaihangSubBinding, data: ShengXiaoYunShi.PaiHangDetail) {
            // The rank badge follows the entry's adapter position: positions 0 to 3 get badges 1
            // to 4, and any later position reuses the first badge.
            val index = when(holder.bindingAdapterPosition) {
                0 -> R.drawable.shengxiao_icon_index1
                1 -> R.drawable.shengxiao_icon_index2
                2 -> R.drawable.shengxiao_icon_index3
                3 -> R.drawable.shengxiao_icon_index4
                else -> R.drawable.shengxiao_icon_index1
            }
            binding.ivSort.setImageResource(index)
            // The icon shows the partner animal, with its resource name built from
            // itsAnimalsIndex.
            binding.ivIcon.setImageResource(
                ColorRes.getIconResId(holder.context, "shengxiao_icon_${data.itsAnimalsIndex}"))
            // E.g. the title reads "<animals> 配 <itsAnimals>" and the score shows as "<score>分".
            binding.tvTitle.text = "${data.animals} 配 ${data.itsAnimals}"
            binding.tvScore.text = "${data.score}分"
            binding.tvDesc.text = data.tag
            binding.root.setOnClick {
                reportClick(holder.context, "content")
                // If animals contains 男, the two indices are passed in their stored order;
                // otherwise they are swapped, so the 男 side always comes first in toPairDetail. A
                // null animals counts as not male, and null indices become 0.
                val isMale = data.animals?.contains("男")?: false
                if (isMale)
                    AlmanacManager.getInstance().shengXiaoRouter
                        .toPairDetail(holder.context, data.animalsIndex?: 0, data.itsAnimalsIndex?: 0)
                else
                    AlmanacManager.getInstance().shengXiaoRouter
                        .toPairDetail(holder.context, data.itsAnimalsIndex?: 0, data.animalsIndex?: 0)
            }
        }
    }

    // dateType: 0 today, 1 tomorrow, 2 week, 3 month
    private fun reportClick(context: Context, s: String) {
        // s is the click label, "button" or "content", and is sent as the event's value under the
        // name chosen by dateType.
        EventTracker.trackEvent(
            context,
            when (dateType) {
                0 -> "v565_zodiac_today_pairCard_click"
                1 -> "v565_zodiac_tomorrow_pairCard_click"
                2 -> "v565_zodiac_week_pairCard_click"
                3 -> "v565_zodiac_month_pairCard_click"
                else -> ""
            }, s)
    }
}
