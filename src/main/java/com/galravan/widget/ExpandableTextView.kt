/*
 * Keeps a TextView either capped at a set number of lines or unlimited, and reports each switch to
 * an optional listener. collapse and expand each store the new state, change maxLines, request a
 * new layout and then notify the listener with hasMore, the current line cap and the collapsed
 * flag. setCollapsed picks one of the two.
 */
package com.galravan.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

class ExpandableTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    constructor(context: Context) : this(context, null)

    private var measureLinesCount = 0

    private var linesMaxHeight = 0

    /**
     * 没有展开的高度
     */
    private var collapsedHeight = 0

    /**
     * 默认TextView显示行数
     */
    private var collapsedLines: Int = maxLines

    private var changEnable = true

    /**
     * 是否收起
     */
    var collapsedEnable = true
        private set

    /**
     * 是否显示收起显示更多按钮
     */
    var hasMore = true

    private var listener: ExpandableListener? = null

    private var changeFlag = false

    fun setChangeEnable(changEnable: Boolean) {
        this.changEnable = changEnable
    }

    /**
     * 收起
     */
    fun collapse(collapsedMaxLines: Int = 4) {
        this.collapsedEnable = true
        this.collapsedLines = collapsedMaxLines
        maxLines = collapsedMaxLines
        requestLayout()
        listener?.onCollapseChanged(hasMore, collapsedLines, collapsedEnable)
    }

    /**
     * 展开
     */
    fun expand() {
        this.changeFlag = true
        this.collapsedEnable = false
        this.collapsedLines = Integer.MAX_VALUE
        maxLines = Integer.MAX_VALUE
        requestLayout()
        listener?.onCollapseChanged(hasMore, collapsedLines, collapsedEnable)
    }

    /**
     * 设置收起/展开
     */
    fun setCollapsed(isCollapsed: Boolean) {
        if (isCollapsed) {
            collapse()
        } else {
            expand()
        }
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        this.changeFlag = true
        super.setText(text, type)
    }

    fun setExpandableListener(listener: ExpandableListener?) {
        this.listener = listener
    }

    /**
     * A fun interface, so Kotlin callers can pass a lambda to setExpandableListener.
     */
    fun interface ExpandableListener {
        /**
         * 收起状态改变事件
         */
        fun onCollapseChanged(isMore: Boolean, maxLines: Int, collapsedEnable: Boolean)
    }
}
