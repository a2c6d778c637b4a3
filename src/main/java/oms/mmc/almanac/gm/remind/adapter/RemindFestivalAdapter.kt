/*
 * Lists importable festivals as selectable names and keeps the chosen ones in selectList.
 * Selection is judged by title, so two beans with the same title count as one choice. Every change
 * rebinds all rows. On a tap or on fanSelect, onSelectListener gets true when the selection count
 * equals the item count.
 */
package oms.mmc.almanac.gm.remind.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import oms.mmc.almanac.gm.remind.bean.ImportFestival
import oms.mmc.almanac.gm.remind.databinding.RemindAdapterFestivalBinding

class RemindFestivalAdapter(val onSelectListener: (Boolean) -> Unit) :
    BaseBindingAdapter<ImportFestival, RemindAdapterFestivalBinding>() {
    var selectList = mutableListOf<ImportFestival>()

    private fun isExistSelect(festival: ImportFestival): Boolean {
        return selectList.any { it.title == festival.title }
    }

    /**
     * Removes the first entry with the same title, or adds the festival if none matches. The break
     * stops iteration right after removing, since continuing over the modified list would throw
     * ConcurrentModificationException.
     */
    private fun toggleSelect(festival: ImportFestival) {
        var have = false
        for (it in selectList) {
            if (it.title == festival.title) {
                selectList.remove(it)
                have = true
                break
            }
        }
        if (!have) selectList.add(festival)
        notifyDataSetChanged()
    }

    /**
     * Inverts each item's selection. With A, B and C listed and only A selected, B and C end up
     * selected and the listener gets false, because 2 does not equal 3.
     */
    fun fanSelect() {
        adapterItems.forEach {
            if (isExistSelect(it)) {
                selectList.remove(it)
            } else {
                selectList.add(it)
            }
        }
        notifyDataSetChanged()
        onSelectListener.invoke((selectList.size == adapterItems.size))
    }

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return RemindAdapterFestivalBinding.inflate(parent.layoutInflater, parent, false)
    }

    /**
     * Replaces the selection with cacheItems or empties it. The listener is not called here.
     */
    fun selectAll(selectAll: Boolean) {
        selectList.clear()
        if (selectAll) {
            selectList.addAll(cacheItems)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: RemindAdapterFestivalBinding,
        data: ImportFestival
    ) {

        binding.tvName.text = data.title
        // Titles over six chars use 14sp. Other titles, and a null title, use 16sp.
        binding.tvName.textSize = if ((data.title?.length ?: 0) > 6) {
            14f
        } else 16f
        binding.tvName.isSelected = isExistSelect(data)

        binding.root.setOnClick {
            toggleSelect(data)
            onSelectListener.invoke((selectList.size == adapterItems.size))
        }

    }

}
