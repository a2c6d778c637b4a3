package com.velviria.almanac.base.baserainadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter over the given items: each row is inflated from getLayoutViewId and filled by convertData;
 * upData replaces the items, and a row's tap goes to the listener given with its index.
 */
abstract class BaseRvRainAdapter<T>(protected val context: Context, var list: MutableList<T>) :
    RecyclerView.Adapter<BaseRvViewHolder>() {

    @LayoutRes
    protected abstract fun getLayoutViewId(viewType: Int): Int

    protected abstract fun convertData(holder: BaseRvViewHolder?, data: T?, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRvViewHolder =
        BaseRvViewHolder(LayoutInflater.from(context).inflate(getLayoutViewId(viewType), parent, false))

    private var itemClick: ((View, Int) -> Unit)? = null

    override fun onBindViewHolder(holder: BaseRvViewHolder, position: Int) {
        convertData(holder, list.getOrNull(position), position)
        holder.itemView.setOnClickListener { v -> itemClick?.invoke(v, holder.bindingAdapterPosition) }
    }

    fun setAdapterItemOnClickListener(listener: (View, Int) -> Unit) {
        itemClick = listener
    }

    /** Shows the given items in place of the old ones (which may be the same list). */
    fun upData(data: List<T>?) {
        val items = data?.toList()
        list.clear()
        items?.let { list.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount() = list.size
}
