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

    /** The same listeners under the names the remind pickers implement and add. */
    fun interface OnWheelChangedListener {
        fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int)
    }

    interface OnWheelScrollListener {
        fun onScrollingStarted(wheel: WheelView?)
        fun onScrollingFinished(wheel: WheelView?)
    }

    private var adapter: WheelTextAdapter? = null
    private var current = 0
    private var cyclic = false

    /** How many rows the wheel shows (the middle one is the current item). */
    var visibleItems = 5
        @JvmName("visibleItemsValue") set(value) {
            field = value
            requestLayout()
            invalidate()
        }
    private val itemHeight = (40 * resources.displayMetrics.density).roundToInt()
    private var offset = 0f
    private var lastY = 0f
    private var scrolling = false
    private val changedListeners = mutableListOf<(WheelView, Int, Int) -> Unit>()
    private val scrollListeners = mutableListOf<Pair<(WheelView) -> Unit, (WheelView) -> Unit>>()
    private val linePaint = Paint().apply { color = Color.parseColor("#C62828"); strokeWidth = 2f }
    private var dividerShown = true

    private val observer = object : DataSetObserver() {
        override fun onChanged() {
            val count = adapter?.getItemsCount() ?: 0
            if (count > 0 && current >= count) currentItem = count - 1 else invalidate()
        }

        override fun onInvalidated() = onChanged()
    }

    var viewAdapter: WheelTextAdapter?
        @JvmName("viewAdapterValue") get() = adapter
        @JvmName("viewAdapterValue") set(adapter) {
            this.adapter?.unregisterDataSetObserver(observer)
            this.adapter = adapter
            adapter?.registerDataSetObserver(observer)
            invalidate()
        }

    var isCyclic: Boolean
        @JvmName("cyclicValue") get() = cyclic
        @JvmName("cyclicValue") set(cyclic) {
            this.cyclic = cyclic
            invalidate()
        }

    /* The method forms of the properties, as the pickers call them. */
    fun setViewAdapter(adapter: WheelTextAdapter?) {
        viewAdapter = adapter
    }

    fun getViewAdapter(): WheelTextAdapter? = adapter

    /** The lines above and below the middle row; null draws none. */
    fun setSelectionDivider(divider: android.graphics.drawable.Drawable?) {
        dividerShown = divider != null
        invalidate()
    }

    fun setCyclic(cyclic: Boolean) {
        isCyclic = cyclic
    }

    fun isCyclic(): Boolean = cyclic

    fun getCurrentItem(): Int = current

    fun setCurrentItem(index: Int) {
        currentItem = index
    }

    fun setVisibleItems(count: Int) {
        visibleItems = count
    }

    /** The current item; setting it wraps round on a cyclic wheel and is ignored outside a plain one's items. */
    var currentItem: Int
        @JvmName("currentItemValue") get() = current
        @JvmName("currentItemValue") set(index) {
            val count = adapter?.getItemsCount() ?: 0
            if (count <= 0) return
            val item = if (cyclic) Math.floorMod(index, count) else if (index in 0 until count) index else return
            if (item == current) return
            val old = current
            current = item
            changedListeners.toList().forEach { it(this, old, item) }
            invalidate()
        }

    /** Adds a listener of changes, of scrolling, or of both, as it implements them. */
    fun addListener(listener: Any) {
        (listener as? OnChangedListener)?.let { changedListeners += it::onChanged }
        (listener as? OnScrollListener)?.let { scrollListeners += Pair(it::onScrollingStarted, it::onScrollingFinished) }
        (listener as? OnWheelChangedListener)?.let { changedListeners += it::onChanged }
        (listener as? OnWheelScrollListener)?.let { l -> scrollListeners += Pair({ w: WheelView -> l.onScrollingStarted(w) }, { w: WheelView -> l.onScrollingFinished(w) }) }
    }

    fun addChangingListener(listener: OnWheelChangedListener) = addListener(listener)

    fun addChangeListener(listener: OnWheelChangedListener) = addListener(listener)

    fun addScrollingListener(listener: OnWheelScrollListener) = addListener(listener)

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
        if (!dividerShown) return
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
                    scrollListeners.toList().forEach { it.first(this) }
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
                    scrollListeners.toList().forEach { it.second(this) }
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
