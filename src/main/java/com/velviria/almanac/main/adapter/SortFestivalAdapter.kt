/*
 * Shows festival category codes as names and lets a drag helper reorder them through onItemMove.
 * There is no click handling, and the order of adapterItems is the only result.
 */
package com.velviria.almanac.main.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.main.R
import com.velviria.almanac.main.databinding.MainItemSortFestivalBinding
import ui.wheel.ItemMoveListener
import java.util.Collections

class SortFestivalAdapter : BaseBindingAdapter<Int, MainItemSortFestivalBinding>(), ItemMoveListener {


    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return MainItemSortFestivalBinding.inflate(parent.layoutInflater, parent, false)
    }

    /**
     * Moves by adjacent swaps. Example: from 3 to 1 runs swap(3,2) and then swap(2,1), so the item
     * lands at 1 and rows 1–2 shift down by one.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(adapterItems, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(adapterItems, i, i - 1)
            }
        }
        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    override fun onBindViewHolder(holder: RecyclerHolder, binding: MainItemSortFestivalBinding, data: Int) {
        binding.run {
            // Codes 1 to 4 map to the domestic, tradition, fo and dao strings. Any other code,
            // such as 0 or 5, shows the international string.
            tvName.text = when (data) {
                1 -> holder.getString(R.string.app_festival_domestic)
                2 -> holder.getString(R.string.app_festival_tradition)
                3 -> holder.getString(R.string.app_festival_fo)
                4 -> holder.getString(R.string.app_festival_dao)
                else -> holder.getString(R.string.app_festival_international)
            }

        }
    }


}
