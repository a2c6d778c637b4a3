/*
 * Draws a list of category tabs from ad blocks and tracks which tab is selected. Tapping a tab
 * changes the selection, which rebinds every row so only one shows the highlight, and then reports
 * the block and its position to itemClick.
 */
package com.velviria.newsmodule.adapter

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.newsmodule.databinding.KaiyunAdapterTypeBinding
import oms.mmc.repository.dto.model.AdBlockModel

class KaiYunTypeAdapter(
    val itemClick: (blockModel: AdBlockModel, position: Int) -> Unit
) : BaseBindingAdapter<AdBlockModel, KaiyunAdapterTypeBinding>() {

    /**
     * Index of the highlighted row, starting at the first. The setter rebinds the whole list so
     * the old highlight is cleared. A value outside the list range leaves no row highlighted.
     */
    var currentSelect = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return KaiyunAdapterTypeBinding.inflate(parent.layoutInflater, parent, false)
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: KaiyunAdapterTypeBinding,
        data: AdBlockModel
    ) {
        binding.tvName.text = data.title
        // The indicator and the text's selected state use the same comparison, so they always mark
        // the same row.
        binding.vSection.isVisible = currentSelect == holder.layoutPosition
        binding.tvName.isSelected = currentSelect == holder.layoutPosition

        binding.tvName.setOnClick {
            // The selection is updated before the callback runs, so the callback already sees the
            // new currentSelect.
            currentSelect = holder.layoutPosition
            itemClick.invoke(data, holder.layoutPosition)
        }

    }
}
