/*
 * Lists RemindSheetItem entries by title in a time-row layout and hands the tapped item to
 * onItemClick; it keeps no selection state, so every tap is passed on as is.
 */
package oms.mmc.almanac.gm.remind.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import oms.mmc.almanac.gm.remind.bean.RemindSheetItem
import oms.mmc.almanac.gm.remind.databinding.RemindAdapterTimeBinding

class RemindSheetAdapter(val onItemClick: (RemindSheetItem) -> Unit) : BaseBindingAdapter<RemindSheetItem, RemindAdapterTimeBinding>() {

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return RemindAdapterTimeBinding.inflate(parent.layoutInflater, parent, false)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, binding: RemindAdapterTimeBinding, data: RemindSheetItem) {
        binding.tvTime.text = data.title
        // The listener captures this bind's data, so a recycled row reports the item it was last
        // bound to.
        binding.root.setOnClick { onItemClick(data) }
    }
}
