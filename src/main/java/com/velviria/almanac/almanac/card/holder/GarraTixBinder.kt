/*
 * Builds the garratix card, which shows a grid of entry names and a button that opens the full
 * list. onCreateViewHolder inflates the card and gives it a GridAdapter, wiring both grid taps and
 * the button to the almanac service. onBindViewHolder then only hands the card item to the
 * binding. Because the adapter and the click handlers are set up once per created holder,
 * rebinding reuses them.
 */
package com.velviria.almanac.almanac.card.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.festival.Scale
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.almanac.card.holder.GarraTixBinder.GarraTixItem
import com.velviria.almanac.almanac.databinding.AlmanacItemCardGarratixBinding
import com.velviria.almanac.almanac.databinding.AlmanacItemCardGarratixLabelBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.HotGarraTix
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import service.ServiceLocator

/**
 * Card listing hot garratix entries in a grid, with a button that opens the full list.
 */
class GarraTixBinder : ItemViewBinder<GarraTixItem, RecyclerHolder>() {

    /**
     * Wall-clock milliseconds of the latest attach of any holder from this binder, shared across
     * all of its holders.
     */
    private var attachTime = 0L

    /**
     * The card item's sort weight goes to Scale, and the private list is exposed for reading only.
     */
    class GarraTixItem(itemSort: Float = 1F) : Scale(itemSort) {
        private var list: MutableList<HotGarraTix>? = null
        fun getList(): MutableList<HotGarraTix>? {
            return list
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerHolder) {
        super.onViewAttachedToWindow(holder)
        attachTime = System.currentTimeMillis()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerHolder) {
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * Only the item is set here; the generated layout decides how it is rendered.
     */
    override fun onBindViewHolder(holder: RecyclerHolder, item: GarraTixItem) {
        (holder.binding as AlmanacItemCardGarratixBinding).setItem(item)
    }


    /**
     * The handlers capture parent.context at creation time rather than reading the context on each
     * bind.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        val binding: AlmanacItemCardGarratixBinding = AlmanacItemCardGarratixBinding.inflate(inflater, parent, false)
        val gridAdapter = GridAdapter()
        binding.adapter = gridAdapter
        // A grid tap opens the detail page for the tapped entry's product_id. If getAlmanacService
        // returns null, the safe-call opens nothing.
        gridAdapter.setItemClick { t, i ->
            ServiceLocator.getInstance().getAlmanacService()?.openGarraTixDetail(parent.context, t.product_id)
        }

        binding.btnMore.setOnClick {
            ServiceLocator.getInstance().getAlmanacService()?.openGarraTixList(parent.context)
        }
        return RecyclerHolder(binding)
    }



    class GridAdapter() : BaseBindingAdapter<HotGarraTix, AlmanacItemCardGarratixLabelBinding>() {
        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return AlmanacItemCardGarratixLabelBinding.inflate(parent.layoutInflater, parent, false)
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: AlmanacItemCardGarratixLabelBinding,
            data: HotGarraTix
        ) {
            // Each grid cell shows only the entry's name.
            binding.text = data.name
        }
    }
}
