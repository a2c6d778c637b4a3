package com.velviria.almanac.base.baserainadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter over a layout per view type: each row is inflated from getLayoutViewId and filled by convertData
 * with its item and index; upData replaces the items. The context, when given, inflates the rows.
 */
abstract class BaseXRvRainAdapter<T>(private val mTempContext: Context? = null) : RecyclerView.Adapter<BaseRvViewHolder>() {

    var list: MutableList<T> = mutableListOf()

    @LayoutRes
    protected abstract fun getLayoutViewId(viewType: Int): Int

    protected abstract fun convertData(holder: BaseRvViewHolder?, entity: T, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRvViewHolder =
        BaseRvViewHolder(LayoutInflater.from(mTempContext ?: parent.context).inflate(getLayoutViewId(viewType), parent, false))

    private var childClick: ((View, Int) -> Unit)? = null
    private var childIds = IntArray(0)

    override fun onBindViewHolder(holder: BaseRvViewHolder, position: Int) {
        convertData(holder, list[position], position)
        childIds.forEach { id ->
            holder.itemView.findViewById<View>(id)?.setOnClickListener { v -> childClick?.invoke(v, holder.bindingAdapterPosition) }
        }
    }

    /** Hands taps on each row's child views of [ids] to [listener], with the row's index. */
    fun setNeedListenerChildId(listener: (View, Int) -> Unit, vararg ids: Int) {
        childClick = listener
        childIds = ids
    }

    override fun getItemCount() = list.size

    /** Shows the given items in place of the old ones (none for null); notify false leaves the redraw to the caller. */
    @Suppress("UNCHECKED_CAST")
    fun upData(data: List<*>?, notify: Boolean = true) {
        list.clear()
        data?.forEach { list.add(it as T) }
        if (notify) notifyDataSetChanged()
    }
}
