package com.velviria.almanac.base.baserainadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/** A list adapter over the given items: each row is inflated from getLayoutViewId and filled by convertData. */
abstract class BaseRvRainAdapter<T>(protected val context: Context, var list: MutableList<T>) :
    RecyclerView.Adapter<BaseRvViewHolder>() {

    @LayoutRes
    protected abstract fun getLayoutViewId(viewType: Int): Int

    protected abstract fun convertData(holder: BaseRvViewHolder?, data: T?, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRvViewHolder =
        BaseRvViewHolder(LayoutInflater.from(context).inflate(getLayoutViewId(viewType), parent, false))

    override fun onBindViewHolder(holder: BaseRvViewHolder, position: Int) = convertData(holder, list.getOrNull(position), position)

    override fun getItemCount() = list.size
}
