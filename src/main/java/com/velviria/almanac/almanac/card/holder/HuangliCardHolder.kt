/*
 * Builds one almanac card whose view holds a paging widget where each page index is a day offset
 * from the start date. The inner adapter fills each page with cached almanac data for its day, and
 * a page change reports that day's date through onDateChange. The constructor inflates the view,
 * wires up the pager and jumps to the given date; updateDate later moves the pager and resyncs its
 * height. A mask over the card is shown to non-VIP users and refreshed on each VIP service update.
 */
package com.velviria.almanac.almanac.card.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import account.VipManager
import app.almanac.HuangLiContract
import app.nav.ModuleRouter
import com.talvavan.pay.model.ServiceModel
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlmanacNewHuangliBinding
import com.velviria.almanac.almanac.view.BigHuangliContainer
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import java.util.Calendar

class HuangliCardHolder(lifeOwner: LifecycleOwner,
                        calendar: Calendar,
                        parent: ViewGroup,
                        newHuangLiCallback: HuangLiContract,
                        onDateChange: (Calendar) -> Unit) :
        AlmanacCardHolder() {
    /**
     * Declared before init, so the view is already inflated when init wires up the pager.
     */
    private val binding = AlmanacNewHuangliBinding.inflate(parent.layoutInflater, parent, false)
    /**
     * Wraps the view inflated in the constructor instead of inflating a new one.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        return RecyclerHolder(binding.root)
    }

    init {
        binding.pageWidget.setPageMode(3)
        binding.pageWidget.setAdapter(HuangliPagerAdapter(newHuangLiCallback))
        binding.pageWidget.setPageChangeListener { page ->
            onPageChanged(onDateChange, page)
        }
        val n = getDayIndex(calendar)
        binding.pageWidget.jumpToPage(n)
        binding.blockVipMask.setOnClick(::onVipMaskClick)
        // Each emission refreshes the mask from VipManager.isVip().
        VipManager.getVipService().observe(lifeOwner, Observer {
            updateVipMask(it)
        })

    }

    private fun updateVipMask(it: ServiceModel?) {
        binding.blockVipMask.visibility = if (VipManager.isVip()) View.GONE else View.VISIBLE
    }

    private fun onPageChanged(onDateChange: (Calendar) -> Unit, page: Int) {
        onDateChange(getDateByOffset(page))
    }
    private fun onVipMaskClick(it: View) {
        ModuleRouter.openVipIntro(it.context)
    }


    /**
     * Jumps to the date's day index, then posts a height sync so the newly shown page is measured
     * after the jump. Any throwable from this is printed and does not escape.
     */
    fun updateDate(calendar: Calendar) {
        val n = getDayIndex(calendar)
        binding.pageWidget.jumpToPage(n)
        try {
            binding.pageWidget.currentView?.let { view ->
                postSyncHeight(view, binding.pageWidget)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private inner class HuangliPagerAdapter(private val callback: HuangLiContract) :
            RecyclerView.Adapter<RecyclerHolder>() {

        /**
         * The count is fixed, so valid page offsets run from 0 to 73048.
         */
        override fun getItemCount(): Int {
            return 73049
        }

        override fun onCreateViewHolder(parent: ViewGroup,
                                        viewType: Int): RecyclerHolder {
            val view = BigHuangliContainer(parent.context, callback)
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
            return RecyclerHolder(view)
        }

        /**
         * Tags the view with its data under R.string.huangli_tag_almanacdata, so code that holds
         * only the view can read which day's data it shows.
         */
        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            val calendar = getDateByOffset(position)
            val data = AlmanacHelper.getCachedAlmanacData(
                holder.context,
                calendar
            )

            (holder.itemView as BigHuangliContainer).setData(data)
            holder.itemView.setTag(R.string.huangli_tag_almanacdata, data)
        }
    }
}
