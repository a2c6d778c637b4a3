/*
 * Shows RemindFestival items as a checklist, with currentSelectList holding the checked festival
 * type codes. Tapping a row toggles its type, redraws all rows and sends the checked types to
 * AlmanacNotifier in list order. At least one type always stays checked through taps.
 */
package com.velviria.almanac.main.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.main.data.RemindFestival
import com.velviria.almanac.main.databinding.MainItemGuideFestivalBinding
import com.velviria.almanac.util.AlmanacNotifier

class GuideFestivalAdapter : BaseBindingAdapter<RemindFestival, MainItemGuideFestivalBinding>() {

    /**
     * Holds RemindFestival.type values, not positions. The setter stores the given list itself, so
     * later toggles change the caller's list object.
     */
    var currentSelectList = mutableListOf<Int>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    @SuppressLint("NotifyDataSetChanged")
    private fun selectItem(type: Int) {
        // On a MutableList<Int>, remove(type) removes the value, not the element at that index.
        if (currentSelectList.contains(type)) {
            currentSelectList.remove(type)
        } else {
            currentSelectList.add(type)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return MainItemGuideFestivalBinding.inflate(parent.layoutInflater, parent, false)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, binding: MainItemGuideFestivalBinding, data: RemindFestival) {
        binding.run {
            binding.tvName.text = data.name
            // Check state is recomputed from currentSelectList on each bind, so recycled rows do
            // not keep an old check.
            binding.ivCheck.isSelected = currentSelectList.contains(data.type)
            root.setOnClick {
                // keep at least one festival selected
                if (binding.ivCheck.isSelected && currentSelectList.size <= 1) {
                    return@setOnClick
                }
                binding.ivCheck.isSelected = !binding.ivCheck.isSelected
                selectItem(data.type)
                // selects follows adapter order, not tap order. With items of types [1,2,3] and
                // currentSelectList [3,1], it becomes [1,3].
                val selects = mutableListOf<Int>()
                for (festival in adapterItems) {
                    if (currentSelectList.contains(festival.type)) {
                        selects.add(festival.type)
                    }
                    // This call runs once per item with the list built so far, so the last call
                    // carries the full selection.
                    AlmanacNotifier.setFestivalsNotify(selects)
                }
            }
        }
    }


}
