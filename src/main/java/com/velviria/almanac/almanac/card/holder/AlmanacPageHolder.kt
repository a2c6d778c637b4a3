/*
 * Shows a day-by-day almanac card as a paged widget whose pages are ZeRiHuangliContainer views,
 * one per day offset. The constructor inflates the card's one layout, opens the pager on the
 * caller's date and sends page turns to onDateChange, while updateDate moves the pager from
 * outside. A VIP observer hides or shows a mask over the card as membership changes.
 */
package com.velviria.almanac.almanac.card.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.almanac.HuangLiContract
import account.VipManager
import com.talvavan.pay.model.ServiceModel
import com.velviria.alg.huangli.core.HuangLiFactory
import com.velviria.alg.lunar.LunarUtil
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlmanacNewHuangliBinding
import com.velviria.almanac.almanac.view.ZeRiHuangliContainer
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.expansion.layoutInflater
import java.util.Calendar

class AlmanacPageHolder(
    lifecycleOwner: LifecycleOwner,
    calendar: Calendar,
    parent: ViewGroup,
    newHuangLiCallback: HuangLiContract,
    onDateChange: (calendar: Calendar, isJifu: Boolean) -> Unit
) : AlmanacCardHolder() {

    /**
     * Inflated once when the holder is built; onCreateViewHolder hands back this same root instead
     * of inflating again.
     */
    private val binding = AlmanacNewHuangliBinding.inflate(parent.layoutInflater, parent, false)
    private var lastRefreshTime: Long = 0

    init {
        binding.ivTear.visibility = View.VISIBLE
        // 皇历初始页码
        val initPage = getDayIndex(calendar)
        binding.pageWidget.apply {
            setPageMode(3)
            setAdapter(AlmanacPageAdapter(newHuangLiCallback))
            setPageChangeListener { notifyPageSelected(onDateChange, position = it) }
            jumpToPage(initPage)
        }

        // The observer is tied to lifecycleOwner, so mask updates stop once that owner is
        // destroyed.
        VipManager.instance.vipService.observe(
            lifecycleOwner,
            Observer { updateVipMask(it) })
    }

    private fun updateVipMask(it: ServiceModel?) {
        // The emitted value is not read; visibility comes from VipManager.isVip() each time the
        // service emits.
        binding.blockVipMask.visibility = if (VipManager.isVip()) View.GONE else View.VISIBLE
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        return RecyclerHolder(binding.root)
    }

    override fun onViewAttachedToWindow(holder: RecyclerHolder) {
        super.onViewAttachedToWindow(holder)
        lastRefreshTime = System.currentTimeMillis()
    }

    fun updateDate(calendar: Calendar) {
        // The page index is the day count from HuangLiFactory.START_CALENDAR, so a date ten days
        // after it lands on page 10; the Long result is narrowed with toInt().
        val pageNum = LunarUtil.daysBetween(HuangLiFactory.START_CALENDAR, calendar)
        binding.pageWidget.jumpToPage(pageNum.toInt())
        val pageView = binding.pageWidget.currentView
        postSyncHeight(pageView, binding.pageWidget)
    }

    /**
     * 切换页面
     */
    private fun notifyPageSelected(
        onDateChange: (calendar: Calendar, isJifu: Boolean) -> Unit,
        position: Int
    ) {
        // Every page turn reports that page's date with isJifu set to false.
        onDateChange(getDateByOffset(position), false)
    }

    /**
     * Positions run from 0 to 73048, and each one becomes a date through getDateByOffset only when
     * it is bound.
     */
    private inner class AlmanacPageAdapter(
        private val callback: HuangLiContract
    ) : RecyclerView.Adapter<RecyclerHolder>() {
        // 可翻页的总天数
        override fun getItemCount(): Int = 73049

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            val view = ZeRiHuangliContainer(parent.context, callback)
            // Full width with wrap-content height, so each page's height comes from that day's
            // content.
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return RecyclerHolder(view)
        }


        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            val almanacData = AlmanacHelper.getCachedAlmanacData(
                holder.context,
                getDateByOffset(position)
            )
            (holder.itemView as ZeRiHuangliContainer).setData(almanacData)
            // Keeps the bound data on the view under the huangli_tag_almanacdata key, so code
            // holding only the view can read back the data it shows.
            holder.itemView.setTag(R.string.huangli_tag_almanacdata, almanacData)
        }
    }

}
