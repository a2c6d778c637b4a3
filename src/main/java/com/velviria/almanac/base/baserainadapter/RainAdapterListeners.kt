package com.velviria.almanac.base.baserainadapter

import android.view.View

/** A tap on a data row, with its index in the adapter's list. */
fun interface OnItemClickListener {
    fun onItemClick(view: View, position: Int)
}

/** A long press on a data row, with its index in the adapter's list. */
fun interface OnLongClickListener {
    fun onLongClick(view: View, position: Int): Boolean
}

/** A tap on one of the child views a rain adapter listens to, with the row's index in the list. */
fun interface OnChildClickListener {
    fun onChildClick(view: View, position: Int)
}

/** A long press on one of the child views a rain adapter listens to, with the row's index in the list. */
fun interface OnChildLongClickListener {
    fun onChildLongClick(view: View, position: Int): Boolean
}

/** The list reached its load-more row. */
fun interface OnLoadMoreListener {
    fun onLoadMore()
}

/** The outcome of a load-more: true when more rows came. */
fun interface OnLoadMoreResultListener {
    fun onLoadMoreResult(success: Boolean)
}
