/*
 * Drives a two-level expandable menu in which header rows expand or collapse their sub rows
 * through the base adapter's expand and collapse, and sub rows act as a single-choice list. Both
 * row kinds pass their layout position and entity to onItemClick after handling the tap. The
 * chosen sub row is tracked in currentSelect, whose setter redraws every row so only one shows as
 * selected.
 */
package com.talvavan.elrevan.lib.system.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talvavan.elrevan.lib.system.bean.ElreVanMenu
import com.talvavan.elrevan.lib.system.bean.ElreVanSubMenu

import oms.mmc.fortunetelling.fate.elrevan2014.library.R

/**
 * Rows of type 0 are ElreVanMenu headers and rows of type 1 are ElreVanSubMenu entries. The casts in
 * convert depend on each entity reporting the matching itemType.
 */
@Suppress("SENSELESS_COMPARISON")
class ElreVanMenuAdapter(list: MutableList<MultiItemEntity>? = null, val onItemClick: (Int, MultiItemEntity) -> Unit) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(list) {

    init {
        addItemType(0, R.layout.elrevan_item_menu_header)
        addItemType(1, R.layout.elrevan_item_menu)
    }

    override fun convert(holder: BaseViewHolder?, item: MultiItemEntity) {
        if (item.itemType == 0) {
            val menu = item as ElreVanMenu
            holder?.getView<TextView>(R.id.tvName)?.let {
                it.text = menu.title
            }
            val dropView = holder?.getView<ImageView>(R.id.ivDrop)
            // An expanded header shows its arrow unrotated and a collapsed one turned by -90
            // degrees.
            dropView?.rotation = if (menu.isExpanded) 0f else -90f
            // The position is captured when the row is bound, falling back to -1 without a holder,
            // and the click listener uses that captured value.
            val position = holder?.layoutPosition ?: -1
            holder?.itemView?.setOnClickListener {
                if (menu.isExpanded) {
                    collapse(position)
                    dropView?.rotation = 0f
                } else {
                    expand(position, false)
                    dropView?.rotation = -90f
                }
                onItemClick.invoke(position, menu)
            }
        } else {
            val menu = item as ElreVanSubMenu
            holder?.getView<TextView>(R.id.tvName)?.let {
                it.text = menu.name
            }
            holder?.getView<View>(R.id.rlContent)?.let {
                // currentSelect counts header and sub rows alike, so a sub row is highlighted only
                // when its own layout position matches it exactly.
                it.isSelected = holder.layoutPosition == currentSelect
            }
            val position = holder?.layoutPosition ?: -1
            holder?.itemView?.setOnClickListener {

                currentSelect = position

                onItemClick.invoke(position, menu)
            }
        }

    }

    var currentSelect: Int = 0

        set(value) {
            field = value
            // Rebinding all rows clears the old highlight and sets the new one; in the sub row
            // click this runs before onItemClick.
            notifyDataSetChanged()
        }
}
