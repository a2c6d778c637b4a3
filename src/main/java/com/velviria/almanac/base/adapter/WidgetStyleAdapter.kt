/*
 * A list adapter for widget-style choices, where each item is a WidgetRule whose JSON content is
 * parsed into a WidgetStyle. A rule whose parsed style has a non-blank url gets the named "normal"
 * row. Any other rule gets the "none" image row. currentSelect holds the chosen rule id, and
 * setting it rebinds every row so the matching one shows as selected. Clicking a row only hands
 * its rule to itemClick, so the caller must set currentSelect for the mark to move.
 */
package com.velviria.almanac.base.adapter

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.R
import com.velviria.almanac.base.bean.WidgetRule
import com.velviria.almanac.base.bean.WidgetStyle
import com.velviria.almanac.base.databinding.AlcItemWidgetStyleNoneBinding
import com.velviria.almanac.base.databinding.AlcItemWidgetStyleNormalBinding
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.util.res.GsonUtils
import common.DimenUtils

class WidgetStyleAdapter(val type: String? = "", val itemClick: (WidgetRule) -> Unit) : BaseBindingAdapter<WidgetRule, AlcItemWidgetStyleNormalBinding>() {
    companion object {
        const val WIDGET_STYLE_NONE = 0
        const val WIDGET_STYLE_NORMAL = 1
    }

    /**
     * This is the selected rule id, not a position. Any assignment redraws all rows, even when the
     * value does not change.
     */
    var currentSelect: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /** [currentSelect]'s setter in the call form the wooden fish's settings page uses. */
    @JvmName("updateCurrentSelect")
    fun setCurrentSelect(id: Int) {
        currentSelect = id
    }

    /**
     * A linear scan returns the first rule with this id. The cast assumes every adapter item is a
     * WidgetRule.
     */
    fun getItemById(id: Int): WidgetRule? {
        adapterItems.forEachIndexed { _, item ->
            val widgetRule = item as WidgetRule
            if (widgetRule.id == id) {
                return widgetRule
            }
        }
        return null
    }

    /**
     * The JSON is parsed from the first rule with a matching id. With duplicate ids, later rules
     * get the first one's style.
     */
    fun getItemConfig(integer: Int?): WidgetStyle? {
        adapterItems.forEachIndexed { position, item ->
            val widgetRule = item as WidgetRule
            if (widgetRule.id == integer) {
                return GsonUtils.fromJson(widgetRule.content, WidgetStyle::class.java)
            }
        }
        return null
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each call scans the list and parses JSON, and onBindViewHolder calls this again for the same
     * position.
     */
    override fun getItemViewType(position: Int): Int {
        val data = getItem(position)
        val style = getItemConfig(data.id)
        // A null, empty or blank url, or content that does not parse, selects the "none" row.
        return if (null != style?.url && !style.url.isNullOrBlank()) WIDGET_STYLE_NORMAL else WIDGET_STYLE_NONE
    }

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return when (viewType) {
            WIDGET_STYLE_NONE -> {
                AlcItemWidgetStyleNoneBinding.inflate(parent.getLayoutInflater(), parent, false)
            }
            else -> {
                AlcItemWidgetStyleNormalBinding.inflate(parent.getLayoutInflater(), parent, false)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        val itemType = getItemViewType(position)
        val data = getItem(position)
        when (itemType) {
            //无
            WIDGET_STYLE_NONE -> {
                val ivNone = holder.getImageView(R.id.ivNone)
                // The row is selected when currentSelect equals this rule's id.
                ivNone?.isSelected = currentSelect == data.id
                ivNone?.setOnClickListener {
                    itemClick.invoke(data)
                }
            }

            //普通样式
            else -> {
                val tvName = holder.getTextView(R.id.tvName)
                val tvIsVip = holder.getTextView(R.id.tvVip)
                // The type "gj_dzmy" gets 16sp text with 12dp side padding. Every other type gets
                // 13sp with 10dp.
                if (type == "gj_dzmy") {
                    tvName?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    tvName?.setPadding(DimenUtils.instance.dipToPx(12), 0, DimenUtils.instance.dipToPx(12),0)
                }else{
                    tvName?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                    tvName?.setPadding(DimenUtils.instance.dipToPx(10), 0, DimenUtils.instance.dipToPx(10),0)
                }
                // The name comes from this row's own content, while the row type came from the
                // first rule sharing its id.
                val gson = GsonUtils.fromJson(data.content, WidgetStyle::class.java)
                tvName?.text = gson?.name
                // The VIP tag shows only when is_vip() returns exactly 1.
                tvIsVip?.visibility = if (data.is_vip() == 1) View.VISIBLE else View.GONE
                tvName?.isSelected = currentSelect == data.id
                tvName?.setOnClickListener {
                    itemClick.invoke(data)
                }
            }
        }
    }
}
