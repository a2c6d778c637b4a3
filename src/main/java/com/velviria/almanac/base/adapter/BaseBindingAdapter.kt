/*
 * RecyclerView adapter base that keeps two lists: cacheItems, which the mutators edit, and
 * adapterItems, a snapshot that the adapter reads for counting and binding. Every mutator except
 * updateItem ends in resetNotify. resetNotify copies the new list into the snapshot and then
 * either notifies the whole data set or dispatches a DiffUtil result between the old and new
 * snapshots. A registered data observer recomputes sizeEmpty after every notification. Subclasses
 * create the item binding and fill it in onBindViewHolder.
 */
package com.velviria.almanac.base.adapter

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.expansion.setOnClick

abstract class BaseBindingAdapter<T, B : ViewBinding> : RecyclerView.Adapter<RecyclerHolder>() {

    /**
     * True while adapterItems is empty, so it starts true. It is written with value, so
     * notifications must happen on the main thread.
     */
    val sizeEmpty = MutableLiveData(true)
    /**
     * Replaced with a new list on every resetNotify, so a list obtained earlier from dataList
     * stops reflecting later changes.
     */
    var cacheItems = arrayListOf<T>()
    var adapterItems = arrayListOf<T>()
    /**
     * A no-op until setItemClick is called.
     */
    private var onItemClick: (T, Int) -> Unit = { _, _ -> }

    init {
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                sizeEmpty.value = itemCount == 0
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                sizeEmpty.value = this@BaseBindingAdapter.itemCount == 0
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                sizeEmpty.value = this@BaseBindingAdapter.itemCount == 0
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                sizeEmpty.value = this@BaseBindingAdapter.itemCount == 0
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                sizeEmpty.value = this@BaseBindingAdapter.itemCount == 0
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                sizeEmpty.value = this@BaseBindingAdapter.itemCount == 0
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val binding = onCreateViewBinding(parent, viewType)
        return RecyclerHolder(binding)
    }

    /**
     * Creates the item binding for the given view type.
     */
    abstract fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        val viewBinding = holder.getBinding<ViewBinding>()
        val item = adapterItems[position]
        // The listener receives the item captured at bind time and the row's position at click
        // time, since rows that a diff only moves are not rebound.
        holder.itemView.setOnClick { onItemClick.invoke(item, holder.bindingAdapterPosition) }
        onBindViewHolder(holder, viewBinding as B, item)
        // Applies pending data-binding expressions within this bind rather than on the next frame.
        if (viewBinding is ViewDataBinding) {
            viewBinding.executePendingBindings()
        }
    }

    /**
     * Binds an item to its view binding.
     */
    open fun onBindViewHolder(holder: RecyclerHolder, binding: B, item: T) {
    }

    /**
     * If the list holds an equal item, that row is notified as changed; otherwise the item is
     * appended at the end.
     */
    open fun addOrUpdate(item: T) {
        if (!updateItem(item)) {
            addNotify(item)
        }
    }

    open fun updateItem(item: T): Boolean {
        // Uses equals; the index matches the adapter position because resetNotify leaves both
        // lists equal.
        val indexOf = cacheItems.indexOf(item)
        return if (indexOf != -1) {
            notifyItemChanged(indexOf)
            true
        } else {
            false
        }
    }

    /**
     * A null item is ignored, and an index larger than the list size throws
     * IndexOutOfBoundsException.
     */
    open fun addNotify(item: T?, index: Int = cacheItems.size) {
        item ?: return
        cacheItems.add(index, item)
        resetNotify(cacheItems)
    }

    open fun addList(items: List<T>?, index: Int = cacheItems.size) {
        // A null or empty list changes nothing and sends no notification.
        if (items.isNullOrEmpty()) {
            return
        }
        cacheItems.addAll(index, items)
        resetNotify(cacheItems)
    }

    open fun remove(index: Int) {
        cacheItems.removeAt(index)
        resetNotify(cacheItems)
    }

    fun indexOf(item: T): Int {
        return adapterItems.indexOf(item)
    }

    fun clear() {
        cacheItems.clear()
        resetNotify(cacheItems)
    }

    /**
     * Removes only the first equal item. If none is found, resetNotify still runs and the diff
     * finds no changes.
     */
    fun remove(item: T) {
        cacheItems.remove(item)
        resetNotify(cacheItems)
    }

    fun getData(index: Int): T {
        return cacheItems[index]
    }

    val dataList: List<T>
        get() {
            return cacheItems
        }

    fun getItem(position: Int): T {
        return adapterItems[position]
    }

    override fun getItemCount(): Int {
        return adapterItems.size
    }

    fun resetNotifyBinding(items: List<*>?, resetAdapter: Boolean = false) {
        // Unchecked cast: elements of the wrong type fail only when they are used.
        resetNotify(items as List<T>?, resetAdapter)
    }

    /**
     * Replaces the items. With resetAdapter the whole data set is notified as changed,
     * otherwise the changes are computed with DiffUtil.
     */
    fun resetNotify(items: List<T>?, resetAdapter: Boolean = false) {
        // Copies into a fresh list so later edits to the caller's list do not reach the adapter;
        // null gives an empty list.
        cacheItems = arrayListOf<T>().also {
            if (!items.isNullOrEmpty()) {
                it.addAll(items)
            }
        }
        if (resetAdapter) {
            adapterItems = cacheItems.clone() as ArrayList<T>
            notifyDataSetChanged()
        } else {
            // The diff uses the old snapshot. adapterItems is replaced before dispatch so that
            // observer callbacks, such as the sizeEmpty check, see the new count. For example, old
            // [a,b] and new [a,c,b] give one insert at position 1.
            DiffUtil.calculateDiff(DiffCallback(adapterItems, cacheItems), true).also {
                adapterItems = cacheItems.clone() as ArrayList<T>
                it.dispatchUpdatesTo(this)
            }
        }
    }

    fun addListNotifyBinding(items: List<*>?) {
        addList(items as List<T>?)
    }

    fun setItemClick(block: (T, Int) -> Unit) {
        onItemClick = block
    }

    private inner class DiffCallback internal constructor(
        private val oldItems: List<T>,
        private val newItems: List<T>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int {
            return oldItems.size
        }

        override fun getNewListSize(): Int {
            return newItems.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Compares by reference, so an equal but new instance is removed and inserted, not
            // changed.
            return oldItems[oldItemPosition] === newItems[newItemPosition]
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Only reached for the same reference, so with a reflexive equals it is always true. A
            // diff never rebinds an item mutated in place; updateItem does that.
            return oldItems[oldItemPosition] == newItems[newItemPosition]
        }

        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            // A non-null payload lets the default item animator reuse the same holder for a
            // changed row.
            return 0
        }
    }

}
