/*
 * Shows one almanac card holding a paged widget with one page per day, each filled from cached
 * almanac data for that day. The card's view is built once in the constructor, and every holder
 * the binder creates wraps that same root. `getDayIndex` and `getDateByOffset` convert between a
 * calendar and a page position. Page changes report the new date through `onDateChange`, and
 * `showDate` moves the widget from outside. A VIP mask follows `VipManager`'s live service data
 * for as long as the lifecycle owner is active.
 */
package com.velviria.almanac.almanac.card.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.talvavan.pay.model.ServiceModel
import com.velviria.alg.huangli.core.HuangLiFactory
import com.velviria.alg.lunar.LunarUtil
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlmanacNewHuangliBinding
import com.velviria.almanac.almanac.view.DaoHuangliContainer
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.expansion.layoutInflater
import app.almanac.HuangLiContract
import account.VipManager
import java.util.Calendar

class DaoHuangLiBinder(
    lifecycleOwner: LifecycleOwner,
    calendar: Calendar,
    parent: ViewGroup,
    newHuangLiCallback: HuangLiContract,
    onDateChange: (Calendar, Boolean) -> Unit
) : AlmanacCardHolder() {
    /**
     * Inflated once against the parent but not attached to it, because the recycler attaches the
     * root when `onCreateViewHolder` returns it.
     */
    private val binding = AlmanacNewHuangliBinding.inflate(parent.layoutInflater, parent, false)

    init {
        binding.ivTear.visibility = View.VISIBLE
        // Computed before the widget is set up and applied only after the adapter exists, since
        // jumping needs pages to exist.
        val index = getDayIndex(calendar)
        binding.pageWidget.setPageMode(3)
        binding.pageWidget.setAdapter(PageAdapter(newHuangLiCallback))
        binding.pageWidget.setPageChangeListener {
            // Each page change turns the new position back into a date and reports it with false
            // as the flag.
            onDateChange(getDateByOffset(it), false)
        }
        binding.pageWidget.jumpToPage(index)

        // Runs `updateVipMask` on every emission while the owner is active; the emitted model is
        // ignored.
        VipManager.instance.vipService.observe(lifecycleOwner, Observer(::updateVipMask))
    }

    private fun updateVipMask(model: ServiceModel?) {
        // The mask is hidden for VIP users and shown to everyone else, going by
        // `VipManager.isVip()` rather than the emitted model.
        binding.blockVipMask.visibility = if (VipManager.isVip()) View.GONE else View.VISIBLE
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        return RecyclerHolder(binding.root)
    }

    private var lastShownTime = 0L
    override fun onViewAttachedToWindow(holder: RecyclerHolder) {
        super.onViewAttachedToWindow(holder)
        lastShownTime = System.currentTimeMillis()
    }

    fun showDate(calendar: Calendar) {
        // The page index is the day count from `HuangLiFactory.BASE_DATE` to the given calendar,
        // narrowed from Long to Int.
        val index = LunarUtil.daysBetween(HuangLiFactory.BASE_DATE, calendar)
        binding.pageWidget.jumpToPage(index.toInt())
        // Any Throwable from the height sync is printed and swallowed, so the jump above still
        // stands.
        try {
            val view = binding.pageWidget.currentView
            if (view != null) {
                postSyncHeight(view, binding.pageWidget)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Declared inner so binding can call the outer `getDateByOffset`.
     */
    private inner class PageAdapter(private val callback: HuangLiContract) :
        RecyclerView.Adapter<RecyclerHolder>() {
        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            val date = getDateByOffset(position)
            val cachedAlmanacData = AlmanacHelper.getCachedAlmanacData(holder.context, date)
            (holder.itemView as DaoHuangliContainer).setData(cachedAlmanacData)
            // The cached data is also kept as a tag on the page view under this resource key, so
            // code holding only the view can read its day's data.
            holder.itemView.setTag(R.string.huangli_tag_almanacdata, cachedAlmanacData)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            // Every page is a `DaoHuangliContainer`, which the cast in `onBindViewHolder` depends
            // on.
            val pagerItem = DaoHuangliContainer(parent.context, callback)
            pagerItem.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            return RecyclerHolder(pagerItem)
        }

        override fun getItemCount(): Int {
            // Fixed page count, so valid positions run from 0 to 73048.
            return 73049
        }
    }
}
