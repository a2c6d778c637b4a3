/*
 * Cycles adapter items through two reused child views, sliding each new one up on a timer. Two
 * holders are created from the adapter and kept by child index. Each showNext switches the child,
 * binds the next adapter position into it, moves the position on modulo the item count and posts
 * itself again after the interval. Attaching, setting an adapter or a full data change starts the
 * loop. Detaching stops it and removes the children. A layout listener sets the slide animations
 * once the height is known.
 */
package com.galravan.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ViewSwitcher

import androidx.recyclerview.widget.RecyclerView

import oms.mmc.util.AppConfig

/**
 * 跑马灯效果组件
 */
class MarqueeViewSwitcher(context: Context, attrs: AttributeSet?) : ViewSwitcher(context, attrs) {
    /**
     * Every scheduled flip goes through this main-looper handler, so stopFlipping can clear them
     * all with one call.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val flipDuration = 1000L
    /**
     * Keys are child indexes 0 and 1, so displayedChild finds the holder of the visible view.
     */
    private val viewHolders = SparseArray<RecyclerView.ViewHolder>()
    private var adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null
    /**
     * The next adapter position to bind. With 3 items it binds 0, 1, 2, then wraps back to 0.
     */
    private var displayedPosition = 0
    private var interval: Long = 5000

    var intervalTime: Long
        get() = interval
        set(value) {
            interval = value
        }

    init {
        registerLayoutListener()
    }

    /**
     * Only full data changes reach onChanged. An emptied adapter stops the loop, and a non-empty
     * one restarts it from its current position.
     */
    private val adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            stopFlipping()
            adapter?.let {
                if (it.itemCount > 0) {
                    startFlipping()
                }
            }
        }
    }

    private val flipRunnable = Runnable {
        showNext()
    }

    /**
     * Each call adds a new listener, which removes itself after the first layout with a positive
     * height.
     */
    private fun registerLayoutListener() {
        viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutListener(this, this))
    }

    /**
     * 添加ViewHolder显示的View
     */
    private fun addHolderView() {
        // The key is the child count before the view is added, so the first holder gets 0 and the
        // second gets 1.
        val holder = adapter!!.createViewHolder(this, 0)
        viewHolders.put(childCount, holder)
        val params: FrameLayout.LayoutParams = (holder.itemView.layoutParams as FrameLayout.LayoutParams?)
            ?: FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        addView(holder.itemView, params)
    }

    /**
     * 注册/解注册[adapter]的数据监听器
     */
    private fun registerObserver(register: Boolean) {
        // Registering twice throws IllegalStateException, which is only logged. Flipping starts at
        // once when there are items.
        if (register) {
            val adapter = this.adapter
            if (adapter != null) {
                try {
                    adapter.registerAdapterDataObserver(adapterDataObserver)
                } catch (e: IllegalStateException) {
                    AppConfig.log("AlmanacViewSwitcher", "DataObserver已经注册过，不需要重复注册")
                }
                if (adapter.itemCount > 0) {
                    startFlipping()
                }
            }
        } else {
            try {
                adapter?.unregisterAdapterDataObserver(adapterDataObserver)
            } catch (e: IllegalStateException) {
                AppConfig.log("AlmanacViewSwitcher", "DataObserver未注册过，无需注销")
            }
        }
    }

    /**
     * 开始翻页
     */
    private fun startFlipping() {
        stopFlipping()
        // Runs synchronously, so the first flip happens now and later ones follow every interval.
        flipRunnable.run()
    }

    /**
     * 停止翻页
     */
    private fun stopFlipping() {
        handler.removeCallbacksAndMessages(null)
    }

    override fun onAttachedToWindow() {
        // A detach removes the children, so reattaching rebuilds the two holders.
        if (adapter != null &&
            childCount == 0
        ) {
            addHolderView()
            addHolderView()
        }
        registerObserver(true)
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        stopFlipping()
        registerObserver(false)
        removeAllViews()
        super.onDetachedFromWindow()
        viewHolders.clear()
    }

    override fun reset() {
        super.reset()
        displayedPosition = 0
    }

    /**
     * Unregisters from the previous adapter before replacing it, then rebuilds both holders and
     * starts again from position 0.
     */
    fun setAdapter(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
        registerObserver(false)
        this.adapter = adapter
        removeAllViews()
        viewHolders.clear()
        addHolderView()
        addHolderView()
        reset()
        registerObserver(true)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            // Becoming visible again recomputes the animations for the current height.
            registerLayoutListener()
        }
    }

    override fun showNext() {
        val adapter = this.adapter
        if (adapter != null && adapter.itemCount > 0) {
            super.showNext()
            // Binds after super.showNext, so the child that has just come into view gets the data.
            adapter.onBindViewHolder(viewHolders.get(displayedChild), displayedPosition)
            displayedPosition = (displayedPosition + 1) % adapter.itemCount
            handler.postDelayed(flipRunnable, interval)
        }
    }

    override fun showPrevious() {
        val adapter = this.adapter
        if (adapter != null) {
            super.showPrevious()
            // Steps back one and then binds the position before that. With 3 items and position 2,
            // the position becomes 1 and item 0 is bound. Nothing new is scheduled.
            displayedPosition = (displayedPosition + adapter.itemCount - 1) % adapter.itemCount
            adapter.onBindViewHolder(
                viewHolders.get(displayedChild),
                (displayedPosition + adapter.itemCount - 1) % adapter.itemCount
            )
        }
    }

    /**
     * 布局完成后按组件高度设置上下滚动的进出动画
     */
    private class GlobalLayoutListener(
        private val view: View,
        private val switcher: MarqueeViewSwitcher
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val height = view.height
            // Keeps the listener registered until the view has a measured height.
            if (height <= 0) {
                return
            }
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            // Both slides last flipDuration (1000 ms): the incoming view rises from one full
            // height below, and the outgoing one moves up by the same height.
            switcher.inAnimation = TranslateAnimation(0f, 0f, height.toFloat(), 0f).apply {
                duration = switcher.flipDuration
            }
            switcher.outAnimation = TranslateAnimation(0f, 0f, 0f, -height.toFloat()).apply {
                duration = switcher.flipDuration
            }
        }
    }

}
