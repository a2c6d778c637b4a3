/*
 * Shows a list of RemindIcon items as images and highlights the row whose icon string equals
 * currentSelect. A tap stores the tapped icon in currentSelect, which rebinds every row so the
 * highlight moves, and then reports the item through onItemClick.
 */
package oms.mmc.almanac.gm.remind.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.layoutInflater
import oms.mmc.almanac.gm.remind.bean.RemindIcon
import oms.mmc.almanac.gm.remind.databinding.RemindItemAddIconBinding

class RemindAddIconAdapter(val onItemClick: (RemindIcon) -> Unit) :
    BaseBindingAdapter<RemindIcon, RemindItemAddIconBinding>() {

    /**
     * Icon string of the highlighted row. Setting it rebinds every row, so the old highlight
     * clears along with the new one appearing.
     */
    var currentSelect: String = ""
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewBinding(group: ViewGroup, viewType: Int): ViewBinding {
        return RemindItemAddIconBinding.inflate(group.layoutInflater, group, false)
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: RemindItemAddIconBinding,
        data: RemindIcon
    ) {
        binding.ivIcon.setImageResource(data.getIconResource(holder.context))
        binding.ivIcon.isSelected = currentSelect == data.icon
        binding.root.setOnClickListener {
            // A null icon is stored as an empty string. currentSelect is set before the callback,
            // so the highlight moves whatever the callback does.
            currentSelect = data.icon ?: ""
            onItemClick(data)
        }
    }
}
