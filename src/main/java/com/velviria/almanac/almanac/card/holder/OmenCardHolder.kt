/*
 * Shows a titled card with a two-column grid of omens, followed by a cell that opens the full omen
 * list. onBindViewHolder hands the item's list to OmenAdapter, which adds that extra cell after
 * the data and caps the grid at six cells. Data cells open an omen's detail page, and the first
 * one also plays a guide animation. All navigation goes through the omen provider from
 * ServiceLocator and does nothing when no provider is present.
 */
package com.velviria.almanac.almanac.card.holder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import app.festival.Scale
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlmanacItemCardMoreBinding
import com.velviria.almanac.almanac.databinding.AlmanacItemCardOmenChildBinding
import com.velviria.almanac.almanac.databinding.AlmanacItemCardOmenMoreBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.bean.folklore.OmenData
import com.velviria.almanac.divider.GridDecoration
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import image.loadSvga
import service.ServiceLocator

/**
 * 征兆卡片
 *
 */
class OmenCardHolder : ItemViewBinder<OmenCardHolder.OmenCardItem, RecyclerHolder>() {

    private var attachTime: Long = 0

    class OmenCardItem(val omens: List<OmenData>? = null, tix: Float = 0f) : Scale(tix)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        val omenBinding = AlmanacItemCardMoreBinding.inflate(inflater, parent, false)
        with(omenBinding.rvList) {
            // Built once per view holder; later binds only swap the list inside this adapter.
            layoutManager = GridLayoutManager(omenBinding.root.context, 2)
            addItemDecoration(GridDecoration().setSizeDp(10f, 10f))
            adapter = OmenAdapter()
        }
        return RecyclerHolder(omenBinding)
    }

    override fun onViewAttachedToWindow(holder: RecyclerHolder) {
        super.onViewAttachedToWindow(holder)
        attachTime = System.currentTimeMillis()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerHolder) {
        super.onViewDetachedFromWindow(holder)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, item: OmenCardItem) {
        val omenCardBinding = holder.binding as AlmanacItemCardMoreBinding
        (omenCardBinding.rvList.adapter as OmenAdapter?)?.resetNotify(item.omens)
        omenCardBinding.tvCardTitle.setText(R.string.almanac_card_omen_title)
        // 更多
        omenCardBinding.tvMore.setOnClick { view ->
            openOmenHelp(view)
        }
    }

    private fun openOmenHelp(view: View) {
        ServiceLocator.getInstance().getOmenProvider()?.openOmenList(view.context)
    }


    private inner class OmenAdapter : BaseBindingAdapter<OmenData, AlmanacItemCardOmenChildBinding>() {

        /**
         * One extra cell follows the data, up to six cells in all. With 3 omens there are 4 cells;
         * with 8 there are 6, all of them data cells.
         */
        override fun getItemCount(): Int {
            return minOf(super.getItemCount() + 1, 6)
        }

        override fun getItemViewType(position: Int): Int {
            // Only the cell just past the data is type 1. With 8 omens no position reaches 8, so
            // the more cell is dropped; with 5 omens it sits at position 5.
            return if (position == super.getItemCount()) 1 else 0
        }

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return if (viewType == 1) {
                AlmanacItemCardOmenMoreBinding.inflate(parent.layoutInflater, parent, false)
            } else {
                AlmanacItemCardOmenChildBinding.inflate(parent.layoutInflater, parent, false)
            }
        }

        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            // The more cell has no data, so it only gets its click handler, while other cells go
            // to the base class binding.
            if (getItemViewType(position) == 1) {
                holder.itemView.setOnClick { openHelp(it) }
            } else {
                super.onBindViewHolder(holder, position)
            }
        }


        override fun onBindViewHolder(holder: RecyclerHolder, binding: AlmanacItemCardOmenChildBinding, data: OmenData) {
            // Visibility is set in both branches because recycled views keep their last state.
            // Only the cell at adapter position 0 shows the guide animation.
            if (holder.bindingAdapterPosition == 0) {
                binding.svgImage.loadSvga("almanac_omen_guide.svga")
                binding.svgImage.visibility = View.VISIBLE
            } else {
                binding.svgImage.visibility = View.GONE
            }
            binding.setData(data)
            holder.itemView.setOnClick { view ->
                openOmenDetail(data, view)
            }
        }

        /**
         * 跳转详情
         */
        private fun openOmenDetail(data: OmenData, view: View) {
            // The view's context must be an Activity, or the cast fails.
            ServiceLocator.getInstance().getOmenProvider()?.openOmenDetail(view.context as Activity, data)
        }

        private fun openHelp(view: View) {
            ServiceLocator.getInstance().getOmenProvider()?.openOmenList(view.context)
        }
    }
}
