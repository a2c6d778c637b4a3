package com.velviria.almanac.base.adapter

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import app.util3.ScreenUtils2
import com.velviria.almanac.base.R
import com.velviria.almanac.base.databinding.AlcItemWidgetStyleNoneBinding
import com.velviria.almanac.base.databinding.AlcWidgetItemColorBinding
import com.velviria.almanac.base.databinding.AlcWidgetItemSelectColorBinding
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.widget.ColorView

/**
 * Row 0 is the custom-color picker. With hasNone, row 0 is "none" and row 1 is the picker. Every
 * later row is a color string. itemClick receives the chosen color int and the row position.
 */
class WidgetColorAdapter(val hasNone: Boolean = false, val colorPicker: () -> Unit, val itemClick: (Int, Int) -> Unit) : BaseBindingAdapter<String, AlcWidgetItemColorBinding>() {

    companion object {
        const val ITEM_TYPE_NONE = -1
        const val ITEM_TYPE_SELECT_COLOR = 0
        const val ITEM_TYPE_COLOR = 1

        const val TYPE_TEXT = 0
        const val TYPE_BG = 1
    }

    /* The same adapter with its arguments named as the lunar 4x3 and the week 4x2 settings pages pass them. */
    constructor(addClickListener: () -> Unit, isWidget: Boolean, itemClickListener: (Int, Int) -> Unit) :
        this(isWidget, addClickListener, itemClickListener)

    constructor(useable: Boolean, colorSelect: (Int, Int) -> Unit, addClick: () -> Unit) : this(useable, addClick, colorSelect)

    /**
     * Changing either property rebinds every row so the selection marks stay in step.
     */
    var currentType = TYPE_TEXT
        @JvmName("updateCurrentType")
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    @get:JvmName("currentColorValue")
    var currentColor: Int = -1
        @JvmName("updateCurrentColor")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /** The colour, in the call form the zodiac widget's settings page reads it by. */
    fun getCurrentColor(): Int = currentColor

    /** The two setters under the names their callers use. */
    fun setCurrentType(type: Int) {
        currentType = type
    }

    fun setCurrentColor(color: Int) {
        currentColor = color
    }

    /**
     * Ids are positions, so they change whenever the list is re-set.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return if (hasNone) {
            when (position) {
                0 -> ITEM_TYPE_NONE
                1 -> ITEM_TYPE_SELECT_COLOR
                else -> ITEM_TYPE_COLOR
            }
        } else {
            if (position == 0) ITEM_TYPE_SELECT_COLOR else ITEM_TYPE_COLOR
        }
    }

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return when (viewType) {
            ITEM_TYPE_NONE -> AlcItemWidgetStyleNoneBinding.inflate(parent.getLayoutInflater(), parent, false)
            ITEM_TYPE_SELECT_COLOR -> AlcWidgetItemSelectColorBinding.inflate(parent.getLayoutInflater(), parent, false)
            else -> AlcWidgetItemColorBinding.inflate(parent.getLayoutInflater(), parent, false)
        }
    }

    /** The colour rows as the settings pages assign them: setData on a copy of the list; reads the rows shown. */
    var data: List<String>?
        get() = dataList
        @JvmName("assignData")
        set(value) {
            setData(value?.toMutableList())
        }

    /**
     * Inserts "" at index 0 of the caller's own list, so the first, non-color row does not use up
     * a color string. With hasNone a second "" goes in for the other non-color row, unless the
     * caller already put one first. A null list is passed on unchanged.
     */
    fun setData(list: MutableList<String>?) {
        list?.add(0, "")
        if (hasNone && list?.getOrNull(1) != "") list?.add(0, "")
        resetNotify(list)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        val item = getItem(position)
        val type = getItemViewType(position)
        when (type) {
            //无
            ITEM_TYPE_NONE -> {
                val ivNone = holder.getView(R.id.ivNone) as ImageView
                // 0 is the "none" choice. It is also the int of fully transparent #00000000.
                ivNone.isSelected = currentColor == 0
                val lp = ivNone.layoutParams as LinearLayout.LayoutParams?
                if (lp != null) {
                    lp.rightMargin = ScreenUtils2.dpToPx(8f)
                }
                ivNone.layoutParams = lp
                ivNone.setOnClickListener {
                    currentColor = 0
                    itemClick.invoke(currentColor, position)
                    notifyDataSetChanged()
                }
            }
            //自定义颜色
            ITEM_TYPE_SELECT_COLOR -> {
                val ivSelected = holder.getView(R.id.ivSelected) as ImageView
                ivSelected.setOnClickListener { colorPicker.invoke() }
            }
            //普通颜色
            else -> {
                // Color.parseColor throws on a malformed string. The catch leaves that recycled
                // view showing its previous binding and click listener.
                try {
                    val ringView = holder.getView(R.id.ringView) as ColorView;
                    val ivSelected = holder.getView(R.id.ivSelected) as ImageView
                    ringView.setCurrentType(currentType)
                    ringView.setColor(item)
                    val color = Color.parseColor(item)
                    when (currentColor) {
                        // A swatch shows its tick only when its parsed int exactly equals
                        // currentColor.
                        color -> ivSelected.visibility = View.VISIBLE
                        else -> ivSelected.visibility = View.GONE

                    }
                    holder.itemView.setOnClickListener {
                        currentColor = color
                        itemClick.invoke(currentColor, holder.layoutPosition)
                        notifyDataSetChanged()
                    }
                } catch (e: Exception) {
                    // items whose color string cannot be parsed are left unbound
                }
            }
        }
    }
}
