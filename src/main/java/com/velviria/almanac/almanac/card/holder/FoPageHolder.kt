/*
 * Shows a paged almanac card whose pages are FoHuangliContainer views, one page per day offset.
 * Construction inflates one layout, opens the pager on the given date and passes each page turn to
 * onDateChange, while updateDate lets outside code jump the pager to another date. Each bound page
 * pulls cached almanac data for its date, and a VIP observer on lifecycleOwner toggles a mask over
 * the card.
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
import com.velviria.almanac.almanac.view.FoHuangliContainer
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.expansion.layoutInflater
import java.util.Calendar

/**
 * 佛雕老黄历卡片
 */
class FoPageHolder(
    lifecycleOwner: LifecycleOwner,
    calendar: Calendar,
    parent: ViewGroup,
    newHuangLiCallback: HuangLiContract,
    onDateChange: (calendar: Calendar, isJifu: Boolean) -> Unit
) : AlmanacCardHolder() {
    /**
     * The single card view; onCreateViewHolder returns this root every time, so the pager set up
     * in init is the one that is shown.
     */
    private val binding = AlmanacNewHuangliBinding.inflate(parent.layoutInflater, parent, false)
    private var lastRefreshTime: Long = 0

    init {
        binding.ivTear.visibility = View.VISIBLE
        // 皇历初始页码
        val initPage = getDayIndex(calendar)
        binding.pageWidget.apply {
            setPageMode(3)
            setAdapter(FoPageAdapter(newHuangLiCallback))
            setPageChangeListener { notifyPageSelected(onDateChange, position = it) }
            jumpToPage(initPage)
        }

        // Observation follows lifecycleOwner, so the mask is no longer updated after that owner is
        // destroyed.
        VipManager.instance.vipService.observe(lifecycleOwner,
            Observer { updateVipMask(it) })
    }

    private fun updateVipMask(it: ServiceModel?) {
        // Ignores the emitted model and asks VipManager.isVip() directly: members get GONE,
        // everyone else sees the mask.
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
        // Days since HuangLiFactory.START_CALENDAR give the page number, e.g. 365 days after it
        // means page 365, narrowed from Long with toInt().
        val pageNum = LunarUtil.daysBetween(HuangLiFactory.START_CALENDAR, calendar)
        binding.pageWidget.jumpToPage(pageNum.toInt())
        // A failure while reading the current page or syncing its height is printed and swallowed,
        // and the jump above has already taken effect.
        try {
            val pageView = binding.pageWidget.currentView
            postSyncHeight(pageView, binding.pageWidget)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * 切换页面
     */
    private fun notifyPageSelected(
        onDateChange: (calendar: Calendar, isJifu: Boolean) -> Unit, position: Int
    ) {
        // The date is derived from the new position, and isJifu is always passed as false.
        onDateChange(getDateByOffset(position), false)
    }

    /**
     * Serves 73049 pages; a page's date is worked out from its position at bind time rather than
     * stored.
     */
    private inner class FoPageAdapter(
        private val callback: HuangLiContract
    ) : RecyclerView.Adapter<RecyclerHolder>() {
        // 可翻页的总天数
        override fun getItemCount(): Int = 73049

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            val view = FoHuangliContainer(parent.context, callback)
            // Wrap-content height lets each page size itself to that day's content.
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return RecyclerHolder(view)
        }


        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            val almanacData = AlmanacHelper.getCachedAlmanacData(
                holder.context,
                getDateByOffset(position)
            )
            (holder.itemView as FoHuangliContainer).setData(almanacData)
            // The data is tagged onto the item view so later code holding the view can read which
            // day's data it displays.
            holder.itemView.setTag(R.string.huangli_tag_almanacdata, almanacData)
        }
    }

}
