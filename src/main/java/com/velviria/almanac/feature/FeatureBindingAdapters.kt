package com.velviria.almanac.feature

import android.view.View
import androidx.databinding.BindingAdapter
import com.drakeet.multitype.MultiTypeAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.loadingstate.LoadingViewState
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.enum_.LoadingState
import com.velviria.almanac.widget.BaseLoadView
import oms.mmc.fast.multitype.RAdapter

/** The binding adapters of the feature module's layouts. */
object FeatureBindingAdapters {

    /** Hands [list] to the list's [adapter], set on it first, laid out in [spanCount] columns. */
    @JvmStatic
    @BindingAdapter(value = ["bindAdapter", "listData", "spanCount"], requireAll = false)
    fun listData(view: RecyclerView, adapter: BaseBindingAdapter<*, *>?, list: List<*>?, spanCount: Int) {
        if (view.layoutManager == null) view.layoutManager = GridLayoutManager(view.context, spanCount.coerceAtLeast(1))
        if (view.adapter !== adapter) view.adapter = adapter
        adapter?.resetNotifyBinding(list)
    }

    /** Hands [list] to a multi-type list's [adapter], set on it first, in a row or a column. */
    @JvmStatic
    @BindingAdapter(value = ["bindAdapter", "listData", "horizontal"], requireAll = false)
    fun multiListData(view: RecyclerView, adapter: RAdapter?, list: List<*>?, horizontal: Boolean) {
        if (view.layoutManager == null) {
            view.layoutManager = LinearLayoutManager(view.context, if (horizontal) RecyclerView.HORIZONTAL else RecyclerView.VERTICAL, false)
        }
        if (view.adapter !== adapter) view.adapter = adapter
        if (list != null) adapter?.swapData(list)
    }

    /** Hands [list] (null: nothing) to a column list's multi-type [adapter], set on it first. */
    @JvmStatic
    @BindingAdapter(value = ["bindAdapter", "items"], requireAll = false)
    fun items(view: RecyclerView, adapter: MultiTypeAdapter?, list: List<*>?) {
        if (view.layoutManager == null) view.layoutManager = LinearLayoutManager(view.context)
        if (view.adapter !== adapter) view.adapter = adapter
        if (adapter != null && list != null) {
            adapter.items = list.filterNotNull()
            adapter.notifyDataSetChanged()
        }
    }

    /** Shows the page's loading, error or empty panel, or the content once loaded. */
    @JvmStatic
    @BindingAdapter("loadState")
    fun loadState(view: BaseLoadView, state: LoadingViewState?) {
        state ?: return
        view.visibility = if (state.visible) View.VISIBLE else View.GONE
        when {
            state.loadingState == LoadingState.LOADING -> view.showLoading(state.message)
            state.loadingState == LoadingState.ERROR -> view.showError(state.message, hideRetry = !state.retryable)
            state.empty -> view.showEmptyWithResId()
            else -> view.showContent()
        }
    }
}
