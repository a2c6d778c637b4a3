/*
 * Rotates the items of a BaseRecyclerAdapter through a two-child ViewSwitcher, reusing two view
 * holders instead of one view per item. setAdapter, or attaching after a detach, builds the two
 * holder views and registers a data observer. It then starts an Rx interval that calls showNext
 * every intervalTime ms. Each showNext flips to the other child, binds the item at dataPosition
 * into that child's holder and advances the position cyclically. Data changes reset the position
 * and start or stop the timer, while detaching stops the timer, unregisters the observer, and
 * drops the children and holders. The slide animations are sized from the height measured after
 * layout.
 */
package com.velviria.almanac.base.view

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ViewSwitcher
import androidx.recyclerview.widget.RecyclerView
import app.rx.scheduling.SchedulerTransformers
import com.velviria.almanac.base.adapter.BaseRecyclerAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import oms.mmc.util.AppConfig

/**
 * ViewSwitcher的自定义，用来解决子View部分元素复用的情形
 *
 */
class AlmanacViewSwitcher @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : ViewSwitcher(context, attrs) {

    /**
     * Null until setAdapter; showNext and showPrevious do nothing while it is null.
     */
    private var adapter: BaseRecyclerAdapter<*>? = null
    /**
     * Index of the next item to bind, kept between 0 and itemCount − 1 after each step.
     */
    private var dataPosition = 0

    /**
     * Keyed by the child index at the moment each holder was added (0 and 1), so displayedChild
     * finds the holder of the view now shown.
     */
    private val holders = SparseArray<RecyclerHolder>()

    private val animationDuration = 1000L

    // 自动轮播的时间间隔，单位为毫秒
    var intervalTime = 8000L
    /**
     * Null when no rotation runs; cancelTimer disposes it and sets it back to null.
     */
    private var timer: Disposable? = null


    /**
     * At construction the height is still 0, so the animations can only be built after the first
     * layout; this listener runs once and removes itself.
     */
    init {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (height > 0) {
                    setupAnimations()
                }
                viewTreeObserver.removeOnGlobalLayoutListener(this)

            }

        })
    }

    /**
     * 设置该Switcher的切换动画
     */
    private fun setupAnimations() {

        // Building waits for one more global layout and reads height then, so calling this from
        // setVisibility(VISIBLE) rebuilds the animations with the current height.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val inAnim = AnimationSet(true)
                val aa = AlphaAnimation(0F, 1F)
                inAnim.addAnimation(aa)
                // Example: with a height of 120 px the incoming child starts 120 px lower and
                // slides to 0 while fading in. The outgoing child moves from 0 to −120 px while
                // fading out, and both take 1000 ms.
                val ta = TranslateAnimation(
                        TranslateAnimation.ABSOLUTE,
                        0F,
                        TranslateAnimation.ABSOLUTE,
                        0F,
                        TranslateAnimation.ABSOLUTE,
                        height.toFloat(),
                        TranslateAnimation.ABSOLUTE,
                        0F
                )

                inAnim.addAnimation(ta)
                // 进入动画为：从下方进入，透明度变为1
                inAnim.duration = animationDuration

                val outAnim = AnimationSet(true)
                val aa2 = AlphaAnimation(1F, 0F)
                outAnim.addAnimation(aa2)
                val ta2 = TranslateAnimation(
                        TranslateAnimation.ABSOLUTE,
                        0F,
                        TranslateAnimation.ABSOLUTE,
                        0F,
                        TranslateAnimation.ABSOLUTE,
                        0F,
                        TranslateAnimation.ABSOLUTE,
                        -height.toFloat()
                )
                outAnim.addAnimation(ta2)
                // 退出动画为：向上方退出，透明度改为0
                outAnim.duration = animationDuration
                inAnimation = inAnim
                outAnimation = outAnim
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }

        })

    }

    /**
     * 添加一个子View用来绑定真正显示的View
     */
    private fun addHolderView() {

        // Holders are keyed by childCount before addView runs, so the first call gets key 0 and
        // the second key 1; view type 0 is always requested.
        val holder = adapter!!.createViewHolder(this, 0)
        holders.put(childCount, holder)
        // The item's own layout params are kept when present; otherwise it fills the width and
        // wraps its height.
        val layoutParams = holder.itemView.layoutParams as FrameLayout.LayoutParams?

        addView(
                holder.itemView,
                if (layoutParams == null) FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                ) else layoutParams
        )

    }

    //Adapter的变更监听器
    private val adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        // reset hides the children and sets dataPosition to 0, so the rotation restarts from the
        // first item of the new data.
        override fun onChanged() {
            //数据变化时重置位置，并根据数据量开始或停止轮播
            reset()
            if (adapter!!.itemCount > 0) {
                startTimer()
            } else {
                cancelTimer()
            }
        }
    }

    /**
     * 设置数据变化监听器
     *
     * @param register true则注册，反之取消注册
     */
    private fun setObserverRegistered(register: Boolean) {

        // Registration can be reached twice, from setAdapter and from attach. A repeated
        // registration throws IllegalStateException, which is logged and ignored, and the timer
        // starts in either case when there are items.
        if (register) {
            if (adapter != null) {
                try {
                    adapter!!.registerAdapterDataObserver(adapterDataObserver)
                } catch (e: IllegalStateException) {
                    AppConfig.log("AlmanacViewSwitcher", "DataObserver已经注册过，不需要重复注册")
                }
                if (adapter!!.itemCount > 0) {
                    startTimer()
                }
            }
        } else {
            try {
                if (adapter != null) {
                    adapter!!.unregisterAdapterDataObserver(adapterDataObserver)
                }
            } catch (e: IllegalStateException) {
                AppConfig.log("AlmanacViewSwitcher", "DataObserver未注册过，无需注销")
            }

        }
    }

    /**
     * 开始循环切换数据
     */
    private fun startTimer() {
        cancelTimer()
        // A zero initial delay makes the first showNext run at once. intervalTime is read only
        // here, so changing it affects the next start, and errors reach an empty handler.
        timer = Observable.interval(0, intervalTime, TimeUnit.MILLISECONDS)

            .compose(SchedulerTransformers.instance.createIoMainTransformer()
            )
            .subscribe({
                showNext()
            },{

            })
    }

    /**
     * 取消数据循环切换的计时器
     */
    private fun cancelTimer() {
        if (timer != null) {
            timer!!.dispose()
            timer = null
        }
    }

    override fun onAttachedToWindow() {
        // Children are built here only when an adapter is set and a previous detach removed them.
        if (adapter != null && childCount == 0) {

            addHolderView()
            addHolderView()

        }
        setObserverRegistered(true)
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        cancelTimer()
        setObserverRegistered(false)
        removeAllViews()
        super.onDetachedFromWindow()

        // Cleared after the views are removed, so a later attach or setAdapter rebuilds holders
        // under keys 0 and 1.
        holders.clear()
    }

    override fun reset() {
        super.reset()
        // Also rewinds the data cursor, so every reset starts binding from item 0.
        dataPosition = 0
    }

    /**
     * 设置adapter
     *
     * @param adapter adapter
     */
    fun setAdapter(adapter: BaseRecyclerAdapter<*>) {
        this.adapter = adapter
        removeAllViews()
        holders.clear()

        addHolderView()
        addHolderView()

        reset()
        setObserverRegistered(true)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)

        if (visibility == View.VISIBLE) {
            setupAnimations()
        }
    }

    /**
     * Binding after super.showNext targets the child just brought in. Example: with 3 items and
     * dataPosition 2, that child shows item 2 and the position wraps to 0.
     */
    override fun showNext() {
        if (adapter != null) {
            super.showNext()
            val holder = holders.get(displayedChild)
            adapter!!.onBindViewHolder(holder, dataPosition)
            dataPosition = (dataPosition + 1) % adapter!!.itemCount
        }

    }

    override fun showPrevious() {
        if (adapter != null) {
            super.showPrevious()
            val holder = holders.get(displayedChild)
            adapter!!.onBindViewHolder(holder, dataPosition)
            // Stepping back from 0 wraps to itemCount − 1, for example 2 with three items; any
            // other position just drops by one.
            dataPosition = if (dataPosition == 0) adapter!!.itemCount - 1 else (dataPosition - 1) % adapter!!.itemCount
        }

    }
}
