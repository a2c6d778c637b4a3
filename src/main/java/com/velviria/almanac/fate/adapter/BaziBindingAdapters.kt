/*
 * Data binding adapters that style TextViews in bazi layouts. A remark list is handed to
 * DateConverter to build and apply remark text, a tag string chooses visibility and then a
 * background or text, and a colour string sets the text colour only when the type is non-zero.
 */
package com.velviria.almanac.fate.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.velviria.almanac.fate.R
import k7.DateConverter

/**
 * 八字相关 BindingAdapter。
 */
object BaziBindingAdapters {

    @BindingAdapter("reMark")
    @JvmStatic
    fun bindRemark(view: TextView, list: List<String>?) {
        // A null list leaves the view untouched, so a recycled view keeps its earlier remark.
        if (list != null) {
            DateConverter.applyRemarkStyle(view, DateConverter.buildRemark(list))
        }
    }

    @BindingAdapter("baziTag")
    @JvmStatic
    fun bindBaziTag(view: TextView, tag: String?) {
        when {
            // Null or empty hides the view, and every other branch sets VISIBLE again, which
            // rebinding recycled views needs.
            tag.isNullOrEmpty() -> view.visibility = View.GONE
            tag == "P" -> {
                view.visibility = View.VISIBLE
                view.setBackgroundResource(R.drawable.fate_good_peach)
            }
            tag == "N" -> {
                view.visibility = View.VISIBLE
                view.setBackgroundResource(R.drawable.fate_bad_peach)
            }
            else -> {
                view.visibility = View.VISIBLE
                view.text = tag
            }
        }
    }

    @BindingAdapter(value = ["baziGZColor", "baziType"], requireAll = true)
    @JvmStatic
    fun bindBaziGzColor(view: TextView, color: String?, type: Int) {
        when {
            color == null -> return
            // Type 0 keeps the current colour, and Color.parseColor throws
            // IllegalArgumentException on an unparseable string.
            type == 0 -> return
            else -> view.setTextColor(Color.parseColor(color))
        }
    }
}
