/*
 * Wraps a day-by-day page widget in a card holder that is built eagerly in the constructor, so
 * onCreateViewHolder hands back the same root view each time. Each page position maps to a date
 * through getDateByOffset. Page changes report that date to onDateChange, and updateDate jumps the
 * widget to a given day. A VIP mask over the pager is shown or hidden whenever the observed VIP
 * service emits.
 */
package com.velviria.almanac.almanac.card.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import account.VipManager
import app.almanac.HuangLiContract
import app.nav.ModuleRouter
import com.talvavan.pay.model.ServiceModel
import com.velviria.almanac.almanac.AlmanacMode
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlmanacNewHuangliBinding
import com.velviria.almanac.almanac.view.DetailHuangliContainer
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import java.util.Calendar

class HuangliPagerHolder(
    lifecycleOwner: LifecycleOwner,
    calendar: Calendar,
    parent: ViewGroup,
    newHuangLiCallback: HuangLiContract,
    onDateChange: (Calendar) -> Unit
) : AlmanacCardHolder() {
    /**
     * The property initializer runs before init, so the binding exists when the VIP observer first
     * calls updateVipMask. The widget starts on the index for the constructor's calendar.
     */
    private val binding: AlmanacNewHuangliBinding = AlmanacNewHuangliBinding.inflate(parent.layoutInflater, parent, false).apply {
        pageWidget.setPageMode(3)
        pageWidget.setAdapter(HuangliPagerAdapter(newHuangLiCallback))
        pageWidget.setPageChangeListener { notifyPageChanged(onDateChange, this@HuangliPagerHolder, it) }
        pageWidget.jumpToPage(getDayIndex(calendar))
        blockVipMask.setOnClick { openVipPage(it) }
    }

    init {
        VipManager.instance.vipService.observe(lifecycleOwner) { model: ServiceModel? -> updateVipMask(this, model) }
    }

    /**
     * The emitted model is ignored. Visibility comes from VipManager.isVip(), which hides the mask
     * for VIP users and shows it otherwise.
     */
    private fun updateVipMask(holder: HuangliPagerHolder, model: ServiceModel?) {
        holder.binding.blockVipMask.visibility = if (VipManager.isVip()) View.GONE else View.VISIBLE
    }

    /**
     * Nothing is bound from the item, because page content comes from HuangliPagerAdapter.
     */
    override fun onBindViewHolder(holder: RecyclerHolder, item: AlmanacMode) {
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        return RecyclerHolder(binding.root)
    }

    fun updateDate(calendar: Calendar) {
        binding.pageWidget.jumpToPage(getDayIndex(calendar))
        // The height sync follows the jump so that it measures the page that is now current. Any
        // Throwable is only printed, and the jump stays in place.
        try {
            postSyncHeight(binding.pageWidget.getCurrentView(), binding.pageWidget)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun notifyPageChanged(function: (Calendar) -> Unit, holder: HuangliPagerHolder, position: Int) {
        function.invoke(holder.getDateByOffset(position))
    }

    private fun openVipPage(it: View) {
        ModuleRouter.openVipIntro(it.context)
    }

    private inner class HuangliPagerAdapter(private val callback: HuangLiContract) :
        RecyclerView.Adapter<RecyclerHolder>() {

        /**
         * The page count is fixed, and position p is shown as the date getDateByOffset(p).
         */
        override fun getItemCount(): Int {
            return 73049
        }

        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            val calendar = this@HuangliPagerHolder.getDateByOffset(position)
            // The later cast holds because onCreateViewHolder only builds DetailHuangliContainer
            // pages. The data is also tagged on the view under huangli_tag_almanacdata so other
            // code can read it back.
            val almanacData = AlmanacHelper.getCachedAlmanacData(holder.context, calendar)

            (holder.itemView as DetailHuangliContainer).setData(almanacData)
            holder.itemView.setTag(R.string.huangli_tag_almanacdata, almanacData)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            val huangliContainer = DetailHuangliContainer(parent.context, callback).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            return RecyclerHolder(huangliContainer)
        }

    }
}
