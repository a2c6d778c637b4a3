/*
 * A MultiType binder for a dream card: a grid of Dream labels plus a "more" button. The grid
 * adapter and both click handlers are created once per view holder in onCreateViewHolder.
 * onBindViewHolder only assigns the DreamItem to the binding's item variable. Both navigation
 * actions go through the almanac service from ServiceLocator and do nothing when that service is
 * null. The grid never shows more than nine entries.
 */
package com.velviria.almanac.almanac.card.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlmanacItemCardDreamBinding
import com.velviria.almanac.almanac.databinding.AlmanacItemCardDreamLabelBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.bean.dream.Dream
import com.velviria.almanac.expansion.getAppString
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.setOnClick
import app.festival.Scale
import service.ServiceLocator
import kotlin.math.min

class DreamBinder : ItemViewBinder<DreamBinder.DreamItem, RecyclerHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        val binding = AlmanacItemCardDreamBinding.inflate(inflater, parent, false)
        val adapter = GridAdapter()
        binding.adapter = adapter
        // Each holder registers this click once. It opens the detail for the tapped Dream's id,
        // using the parent's context.
        adapter.setItemClick { it, index -> openDreamDetail(parent, it, index) }
        binding.btnMore.setOnClick { openDreamMore(parent, it) }

        return RecyclerHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, item: DreamItem) {
        (holder.binding as AlmanacItemCardDreamBinding).item = item
    }

    private fun openDreamDetail(parent: ViewGroup, item: Dream, position: Int) {
        // The safe call skips navigation when getAlmanacService returns null.
        ServiceLocator.getInstance().getAlmanacService()?.openDreamDetail(parent.context, item.id)
    }

    private fun openDreamMore(parent: ViewGroup, view: View) {
        ServiceLocator.getInstance().getAlmanacService()?.openDreamMore(parent.context)
    }

    /**
     * maxDuration defaults to 1f and is passed to Scale. dreams can be read from outside but
     * assigned only from inside DreamItem.
     */
    class DreamItem(maxDuration: Float = 1f) : Scale(maxDuration) {
        var dreams: List<Dream>? = null
            private set
    }

    /**
     * This field belongs to the binder, not to a holder, so it keeps the wall-clock time of the
     * most recent attach of any dream card.
     */
    private var lastAttachTime = 0L
    override fun onViewAttachedToWindow(holder: RecyclerHolder) {
        super.onViewAttachedToWindow(holder)
        lastAttachTime = System.currentTimeMillis()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerHolder) {
        super.onViewDetachedFromWindow(holder)
    }

    class GridAdapter : BaseBindingAdapter<Dream, AlmanacItemCardDreamLabelBinding>() {
        override fun getItemCount(): Int {
            // Caps the grid at nine cells: twelve dreams give 9 cells, and four dreams give 4.
            return min(super.getItemCount(), 9)
        }

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return AlmanacItemCardDreamLabelBinding.inflate(parent.getLayoutInflater(), parent, false)
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: AlmanacItemCardDreamLabelBinding,
            data: Dream,
        ) {
            // Each cell's text is the almanac_card_dream_mengjian string followed directly by the
            // dream's keyword.
            binding.text = getAppString(R.string.almanac_card_dream_mengjian) + data.keyword
        }
    }
}
