package com.velviria.almanac.base.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter over row layouts: subclasses name the default row layout (and, in addTypeMap,
 * a layout per view type) and fill each row from its item through the row holder's view lookups.
 * addItemList appends rows, so pages loaded one after another follow each other.
 */
abstract class BaseRvAdapter<T> : RecyclerView.Adapter<BaseRvAdapter.Bra>() {

    /** The row holder: RecyclerHolder's cached view lookups. */
    open class Bra(itemView: View) : RecyclerHolder(itemView)

    protected val mList = ArrayList<T>()

    /** The context of the list the rows show in, once the first row is made. */
    protected var mContext: android.content.Context? = null

    private val typeMap: HashMap<Int, Int> by lazy { HashMap<Int, Int>().also { addTypeMap(it) } }

    /** Puts the row layout of each view type other than the default one. */
    abstract fun addTypeMap(mTypeMap: HashMap<Int, Int>)

    abstract fun getDefaultLayout(): Int

    abstract fun onDataUpdate(holder: Bra, position: Int, item: T)

    val list: MutableList<T>
        get() = mList

    /** Puts [item] at [position] and redraws that row. */
    fun updateItem(item: T, position: Int) {
        mList[position] = item
        notifyItemChanged(position)
    }

    fun addItemList(list: List<T?>?) {
        if (list.isNullOrEmpty()) return
        val start = mList.size
        val added = list.filterNotNull()
        mList.addAll(added)
        notifyItemRangeInserted(start, added.size)
    }

    /** Replaces the rows with the list; null clears them. */
    fun setDataList(list: List<T>?) {
        mList.clear()
        list?.let { mList.addAll(it) }
        notifyDataSetChanged()
    }

    /** Fills the rows with the list only while there are none. */
    fun addItemIfEmpty(list: List<T>?) {
        if (mList.isEmpty()) addItemList(list)
    }

    /** Drops the row at [position]; a position past the rows drops nothing. */
    fun removeItemForPosition(position: Int) {
        if (position !in mList.indices) return
        mList.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Bra {
        val layout = typeMap[viewType] ?: getDefaultLayout()
        mContext = parent.context
        return Bra(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    private var itemClick: ((position: Int, item: T, view: View) -> Unit)? = null

    /** Calls [click] with the row's position, item and view when a row is tapped. */
    fun setAdapterItemClick(click: (position: Int, item: T, view: View) -> Unit) {
        itemClick = click
    }

    override fun onBindViewHolder(holder: Bra, position: Int) {
        itemClick?.let { click -> holder.itemView.setOnClickListener { click(holder.bindingAdapterPosition, mList[holder.bindingAdapterPosition], it) } }
        onDataUpdate(holder, position, mList[position])
    }

    override fun getItemCount(): Int = mList.size
}
