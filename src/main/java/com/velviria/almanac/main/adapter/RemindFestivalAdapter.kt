/*
 * Festival reminder list with two modes switched by isSortMode. In select mode, rows show a check
 * that toggles the festival type and sends the checked types to AlmanacNotifier. In sort mode,
 * rows show a handle: tapping it moves the row to the top, and a drag helper can reorder rows
 * through onItemMove. Both modes act on adapterItems, so a later selection push follows the sorted
 * order.
 */
package com.velviria.almanac.main.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.main.data.RemindFestival
import com.velviria.almanac.main.databinding.MainItemRemindFestivalBinding
import com.velviria.almanac.util.AlmanacNotifier
import ui.wheel.ItemMoveListener
import java.util.Collections

class RemindFestivalAdapter : BaseBindingAdapter<RemindFestival, MainItemRemindFestivalBinding>(), ItemMoveListener {


    /**
     * Switching modes swaps ivCheck and ivSort visibility in every row through the full redraw.
     */
    var isSortMode: Boolean = false
        @SuppressLint("NotifyDataSetChanged") set(value) {
            field = value
            notifyDataSetChanged()
        }

    var currentSelectList = mutableListOf<Int>()
        @SuppressLint("NotifyDataSetChanged") set(value) {
            field = value
            notifyDataSetChanged()
        }

    @SuppressLint("NotifyDataSetChanged")
    private fun selectItem(type: Int) {
        if (currentSelectList.contains(type)) {
            currentSelectList.remove(type)
        } else {
            currentSelectList.add(type)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return MainItemRemindFestivalBinding.inflate(parent.layoutInflater, parent, false)
    }

    /**
     * Moves the item with adjacent swaps so rows in between shift by one. Example: [A,B,C] from 0
     * to 2 becomes [B,A,C] and then [B,C,A], matching the single notifyItemMoved.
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
        // Returning true tells the caller the move was accepted.
        return true
    }

    override fun onBindViewHolder(holder: RecyclerHolder, binding: MainItemRemindFestivalBinding, data: RemindFestival) {
        binding.run {
            // The row number is 1-based and comes from the layout position at bind time.
            tvNum.text = "${holder.layoutPosition + 1}."
            tvName.text = data.name
            ivCheck.visibility = if (!isSortMode) View.VISIBLE else View.GONE
            ivSort.visibility = if (isSortMode) View.VISIBLE else View.GONE
            ivCheck.isSelected = currentSelectList.contains(data.type)

            // move the item to the top
            ivSort.setOnClick {
                // The position is read at click time rather than at bind time, so it reflects any
                // drags since the row was bound.
                val layoutPosition = holder.layoutPosition
                // Row 0 is already on top. swap exchanges the two rows rather than shifting them:
                // tapping C in [A,B,C] gives [C,B,A]. The full redraw then renumbers every row.
                if (layoutPosition >= 1) {
                    Collections.swap(adapterItems, layoutPosition, 0)
                    notifyDataSetChanged()
                }
            }
            root.setOnClick {
                // keep at least one festival selected
                if (ivCheck.isSelected && currentSelectList.size <= 1) {
                    return@setOnClick
                }
                ivCheck.isSelected = !ivCheck.isSelected
                selectItem(data.type)
                val selects = mutableListOf<Int>()
                // Types are collected in current display order, so after sorting, the pushed list
                // follows the new order. The notifier is called once per item, and the last call
                // holds the full list.
                for (festival in adapterItems) {
                    if (currentSelectList.contains(festival.type)) {
                        selects.add(festival.type)
                    }
                    AlmanacNotifier.setFestivalsNotify(selects)
                }

            }
        }
    }


}
