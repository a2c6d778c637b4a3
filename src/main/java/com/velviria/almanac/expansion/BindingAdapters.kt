package com.velviria.almanac.expansion

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.loadingstate.LoadingViewState
import com.drakeet.multitype.MultiTypeAdapter
import com.galravan.widget.multiple.MultipleStatusView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.enum_.LoadingState
import image.loadImage

/**
 * The binding adapters that the generated bindings of the feature and news modules call for their lists, images
 * and page states. Some stand under two names (the bindings of different layouts call them so): each second name
 * hands on to the first.
 */
object BindingAdapters {

    /** Sets [adapter] on the list (a column unless [layoutManager] is given) and hands it [items]. */
    @JvmStatic
    fun bindRecyclerList(view: RecyclerView, adapter: MultiTypeAdapter?, items: List<*>?, layoutManager: RecyclerView.LayoutManager?) {
        if (view.layoutManager == null) view.layoutManager = layoutManager ?: LinearLayoutManager(view.context)
        if (view.adapter !== adapter) view.adapter = adapter
        if (items == null || adapter == null) return
        if (adapter is BaseMultiTypeAdapter) {
            adapter.resetNotify(items)
        } else {
            adapter.items = items.filterNotNull()
            adapter.notifyDataSetChanged()
        }
    }

    @JvmStatic
    fun bindRecyclerItems(view: RecyclerView, adapter: BaseMultiTypeAdapter?, items: List<*>?, layoutManager: RecyclerView.LayoutManager?) =
        bindRecyclerList(view, adapter, items, layoutManager)

    /** The user's avatar, or the placeholder. */
    @JvmStatic
    fun setAvatar(view: ImageView, url: String?, placeholder: Drawable?) = loadImage(view, url, placeholder)

    @JvmStatic
    fun setStatus(view: MultipleStatusView, state: LoadingViewState?, onRetry: View.OnClickListener?, errorText: String?) =
        bindPullState(view, state, onRetry, errorText)

    @JvmStatic
    fun setItems(view: RecyclerView, adapter: MultiTypeAdapter?, items: List<*>?, layoutManager: RecyclerView.LayoutManager?) =
        bindRecyclerList(view, adapter, items, layoutManager)

    /** Shows the page's loading or error line over its content, or the content once loaded; [onRetry] runs on a tap on the error. */
    @JvmStatic
    fun bindPullState(view: MultipleStatusView, state: LoadingViewState?, onRetry: View.OnClickListener?, errorText: String?) {
        state ?: return
        if (onRetry != null) view.setOnRetryClickListener(onRetry)
        when (state.loadingState) {
            LoadingState.LOADING -> view.showLoading(state.message)
            LoadingState.ERROR -> view.showError(errorText ?: state.message)
            else -> view.showContent()
        }
    }

    /** As [bindPullState], but a list that already shows items keeps them while a page more loads or fails. */
    @JvmStatic
    fun bindStatusView(view: MultipleStatusView, state: LoadingViewState?, hasItems: Boolean, errorText: String?) {
        if (hasItems) view.showContent() else bindPullState(view, state, null, errorText)
    }

    @JvmStatic
    fun setLoadingState(view: MultipleStatusView, state: LoadingViewState?, hasItems: Boolean, errorText: String?) =
        bindStatusView(view, state, hasItems, errorText)

    /** Ends the pull-to-refresh and load-more of the list once its page has loaded or failed. */
    @JvmStatic
    fun bindRefreshState(view: SmartRefreshLayout, state: LoadingViewState?) {
        if (state == null || state.loadingState == LoadingState.LOADING) return
        view.finishRefresh()
        view.finishLoadMore()
    }

    @JvmStatic
    fun setRefreshState(view: SmartRefreshLayout, state: LoadingViewState?) = bindRefreshState(view, state)

    /** Loads the picture at [url] into the view; [placeholder] shows until then. */
    @JvmStatic
    fun loadImage(view: ImageView, url: String?, placeholder: Drawable?) {
        if (placeholder != null) view.setImageDrawable(placeholder)
        view.loadImage(url)
    }

    @JvmStatic
    fun loadImage(view: ImageView, url: String?, placeholder: Drawable?, error: Drawable?) = loadImage(view, url, placeholder)

    /** Shows the view, or takes it out of the layout. */
    @JvmStatic
    fun setVisibleOrGone(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** A tap on the status view's error line runs [listener]. */
    @JvmStatic
    fun setStateClickListener(view: MultipleStatusView, listener: View.OnClickListener?) {
        view.setOnRetryClickListener(listener)
    }

    /** Gives the list [layoutManager], or a column when none is given and the list has none. */
    @JvmStatic
    fun setupRecyclerView(view: RecyclerView, layoutManager: RecyclerView.LayoutManager?) {
        if (layoutManager != null) view.layoutManager = layoutManager
        else if (view.layoutManager == null) view.layoutManager = LinearLayoutManager(view.context)
    }

    /** Gives the list [decoration] once: a rebind does not stack a second one. */
    @JvmStatic
    fun addItemDecoration(view: RecyclerView, decoration: RecyclerView.ItemDecoration) {
        if (view.itemDecorationCount == 0) view.addItemDecoration(decoration)
    }

    /** Rounds the view's corners by [radiusDp] dp, clipping its content to them. */
    @JvmStatic
    fun setCornerRadius(view: View, radiusDp: Float) {
        val radius = radiusDp * view.resources.displayMetrics.density
        view.outlineProvider = object : android.view.ViewOutlineProvider() {
            override fun getOutline(v: View, outline: android.graphics.Outline) = outline.setRoundRect(0, 0, v.width, v.height, radius)
        }
        view.clipToOutline = true
    }

    @JvmStatic
    fun bindAdapterData(view: RecyclerView, adapter: MultiTypeAdapter?, items: List<*>?, layoutManager: RecyclerView.LayoutManager?) =
        bindRecyclerList(view, adapter, items, layoutManager)

    @JvmStatic
    fun applyRecyclerViewSetting(view: RecyclerView, layoutManager: RecyclerView.LayoutManager?) = setupRecyclerView(view, layoutManager)

    @JvmStatic
    fun setItemDecoration(view: RecyclerView, decoration: RecyclerView.ItemDecoration) = addItemDecoration(view, decoration)

    /** Takes every decoration off the list, then gives it [decoration] when one is given. */
    @JvmStatic
    fun resetDecorations(view: RecyclerView, decoration: RecyclerView.ItemDecoration?) {
        while (view.itemDecorationCount > 0) view.removeItemDecorationAt(0)
        decoration?.let { view.addItemDecoration(it) }
    }

    @JvmStatic
    fun addDecoration(view: RecyclerView, decoration: RecyclerView.ItemDecoration) = view.addItemDecoration(decoration)

    /** As [bindRecyclerList], the list laid out in a row when [horizontal], else in a column. */
    @JvmStatic
    fun bindRecyclerView(view: RecyclerView, adapter: MultiTypeAdapter?, items: List<*>?, horizontal: Boolean) =
        bindRecyclerList(view, adapter, items, LinearLayoutManager(view.context, if (horizontal) RecyclerView.HORIZONTAL else RecyclerView.VERTICAL, false))
}
