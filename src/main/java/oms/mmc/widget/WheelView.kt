package oms.mmc.widget

import android.content.Context
import android.database.DataSetObserver
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import oms.mmc.widget.wheel.WheelTextAdapter
import kotlin.math.roundToInt

/**
 * A spinning wheel of items (years, months, days ...): the current item sits in the middle row
 * between two lines, its neighbours above and below. Dragging turns the wheel a row at a time;
 * a cyclic wheel runs on from its last item to its first. Listeners hear each change of the
 * current item and when a drag starts and ends.
 */
class WheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface OnChangedListener {
        fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int)
    }

    interface OnScrollListener {
        fun onScrollingStarted(wheel: WheelView)
        fun onScrollingFinished(wheel: WheelView)
    }

    private var adapter: WheelTextAdapter? = null
    private var current = 0
    private var cyclic = false
    private val visibleItems = 5
    private val itemHeight = (40 * resources.displayMetrics.density).roundToInt()
    private var offset = 0f
    private var lastY = 0f
    private var scrolling = false
    private val changedListeners = mutableListOf<OnChangedListener>()
    private val scrollListeners = mutableListOf<OnScrollListener>()
    private val linePaint = Paint().apply { color = Color.parseColor("#C62828"); strokeWidth = 2f }

    private val observer = object : DataSetObserver() {
        override fun onChanged() {
            val count = adapter?.getItemsCount() ?: 0
            if (count > 0 && current >= count) currentItem = count - 1 else invalidate()
        }

        override fun onInvalidated() = onChanged()
    }

    fun setViewAdapter(adapter: WheelTextAdapter?) {
        this.adapter?.unregisterDataSetObserver(observer)
        this.adapter = adapter
        adapter?.registerDataSetObserver(observer)
        invalidate()
    }

    fun getViewAdapter(): WheelTextAdapter? = adapter

    fun setCyclic(cyclic: Boolean) {
        this.cyclic = cyclic
        invalidate()
    }

    fun isCyclic(): Boolean = cyclic

    /** The current item; setting it wraps round on a cyclic wheel and is ignored outside a plain one's items. */
    var currentItem: Int
        get() = current
        set(index) {
            val count = adapter?.getItemsCount() ?: 0
            if (count <= 0) return
            val item = if (cyclic) Math.floorMod(index, count) else if (index in 0 until count) index else return
            if (item == current) return
            val old = current
            current = item
            changedListeners.toList().forEach { it.onChanged(this, old, item) }
            invalidate()
        }

    /** Adds a listener of changes, of scrolling, or of both, as it implements them. */
    fun addListener(listener: Any) {
        (listener as? OnChangedListener)?.let { changedListeners += it }
        (listener as? OnScrollListener)?.let { scrollListeners += it }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(itemHeight * visibleItems, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val adapter = adapter ?: return
        val count = adapter.getItemsCount()
        if (count <= 0 || width == 0) return
        val centreTop = (height - itemHeight) / 2f
        val rows = visibleItems / 2 + 1
        for (k in -rows..rows) {
            val index = if (cyclic) Math.floorMod(currentItem + k, count) else currentItem + k
            if (index !in 0 until count) continue
            val row = adapter.getItem(index, null)
            row.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY))
            row.layout(0, 0, width, itemHeight)
            canvas.save()
            canvas.translate(0f, centreTop + k * itemHeight + offset)
            row.alpha = if (k == 0) 1f else 0.5f
            row.draw(canvas)
            canvas.restore()
        }
        canvas.drawLine(0f, centreTop, width.toFloat(), centreTop, linePaint)
        canvas.drawLine(0f, centreTop + itemHeight, width.toFloat(), centreTop + itemHeight, linePaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled || adapter == null) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastY = event.y
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                if (!scrolling) {
                    scrolling = true
                    scrollListeners.toList().forEach { it.onScrollingStarted(this) }
                }
                offset += event.y - lastY
                lastY = event.y
                // a drag of a row's height down turns to the item above, up to the one below
                while (offset >= itemHeight / 2f && turn(-1)) offset -= itemHeight
                while (offset <= -itemHeight / 2f && turn(1)) offset += itemHeight
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                offset = 0f
                invalidate()
                if (scrolling) {
                    scrolling = false
                    scrollListeners.toList().forEach { it.onScrollingFinished(this) }
                }
            }
        }
        return true
    }

    private fun turn(step: Int): Boolean {
        val before = current
        currentItem = current + step
        return current != before
    }
}
