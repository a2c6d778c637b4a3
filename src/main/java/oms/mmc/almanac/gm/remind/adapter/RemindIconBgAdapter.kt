/*
 * Shows one tinted background swatch per RemindIcon and highlights the swatch whose color matches
 * currentSelect; a tap selects that color and passes the icon to onItemClick.
 */
package oms.mmc.almanac.gm.remind.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.layoutInflater
import oms.mmc.almanac.gm.remind.bean.RemindIcon
import oms.mmc.almanac.gm.remind.databinding.RemindItemIconBgBinding

class RemindIconBgAdapter(val onItemClick: (RemindIcon) -> Unit) : BaseBindingAdapter<RemindIcon, RemindItemIconBgBinding>() {

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return RemindItemIconBgBinding.inflate(parent.layoutInflater, parent, false)
    }

    /**
     * Selection is kept by color string rather than by position, so every item sharing that color
     * is highlighted; each assignment redraws all rows.
     */
    var currentSelect: String? = ""
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: RecyclerHolder, binding: RemindItemIconBgBinding, data: RemindIcon) {
        binding.ivBg.setColor(data.color)
        binding.ivBg.setHighlighted(currentSelect == data.color)
        binding.root.setOnClickListener {
            currentSelect = data.color
            onItemClick?.invoke(data)
        }
    }
}
