package com.velviria.almanac.base.adapter

import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter over one item type: subclasses make the row holders and fill a row from its item; resetNotify
 * replaces the items.
 */
abstract class BaseRecyclerAdapter<T>(list: List<T>? = null) : RecyclerView.Adapter<RecyclerHolder>() {

    val items: MutableList<T> = list.orEmpty().toMutableList()

    /** Shows the given items in place of the old ones (none for null). */
    open fun resetNotify(list: List<T>?) {
        items.clear()
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    /** Adds the item after the others. */
    fun addNotify(item: T) {
        items.add(item)
        notifyItemInserted(items.size - 1)
    }

    /** Puts the items before the others (an older page of a list read newest last). */
    fun insertFirstNotify(list: List<T>?) {
        if (list.isNullOrEmpty()) return
        items.addAll(0, list)
        notifyItemRangeInserted(0, list.size)
    }

    /** The item at the position; null past the end. */
    fun getItem(position: Int): T? = items.getOrNull(position)

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        getItem(position)?.let { onBindViewHolder(holder, it) }
    }

    open fun onBindViewHolder(holder: RecyclerHolder, item: T) {}
}
