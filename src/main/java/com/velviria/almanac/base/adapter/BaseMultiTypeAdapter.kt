package com.velviria.almanac.base.adapter

import com.drakeet.multitype.MultiTypeAdapter

/**
 * The MultiType adapter of the app's lists: item binders are registered on it, rows are replaced
 * with resetNotify, and a binder's child rows report clicks through onChildItemClick.
 */
open class BaseMultiTypeAdapter(items: List<Any> = emptyList()) : MultiTypeAdapter(items) {

    /** Called with the child's position and data by binders whose rows hold their own lists. */
    var onChildItemClick: ((Int, Any) -> Unit)? = null

    @JvmName("setOnChildItemClickBlock")
    fun setOnChildItemClick(block: (Int, Any) -> Unit) {
        onChildItemClick = block
    }

    /** Shows a copy of the given rows (none for null) and redraws the list. */
    open fun resetNotify(list: List<*>?) {
        items = list?.filterNotNull()?.toList() ?: emptyList()
        notifyDataSetChanged()
    }

    /** Redraws the row of an item that is already shown; false when it is not in the list. */
    open fun updateItem(item: Any): Boolean {
        val index = items.indexOf(item)
        if (index == -1) return false
        notifyItemChanged(index)
        return true
    }

    /** Redraws the item's row, or adds the item at the end when it is not shown yet. */
    open fun addOrUpdate(item: Any) {
        if (!updateItem(item)) {
            items = items + item
            notifyItemInserted(items.size - 1)
        }
    }
}
