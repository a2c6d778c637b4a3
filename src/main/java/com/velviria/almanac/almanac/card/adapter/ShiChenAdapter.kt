/*
 * Renders each ShiChen as one text cell, with its name followed by jixiong, and highlights the
 * cell for the current hour. isBig is fixed when the adapter is built and picks 18 or 16 dp text.
 * almanacData can be replaced at any time through setAlmanacData (named updateAlmanacData for Java
 * callers). It is read only when a click happens, so a click uses the latest value rather than the
 * one set at bind time.
 */
package com.velviria.almanac.almanac.card.adapter

import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.almanac.databinding.AlmanacBinderHuangliDetailedShichenBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.ShiChen
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import app.nav.ModuleRouter

class ShiChenAdapter(val isBig: Boolean = false) :
    BaseBindingAdapter<ShiChen, AlmanacBinderHuangliDetailedShichenBinding>() {
    /**
     * When this is null, the click passes a null solar to openAuspiciousTime.
     */
    var almanacData: AlmanacData? = null

    /** Sets [almanacData] (its setter in the call form the almanac pages use). */
    @JvmName("updateAlmanacData")
    fun setAlmanacData(data: AlmanacData?) {
        almanacData = data
    }

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return AlmanacBinderHuangliDetailedShichenBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: AlmanacBinderHuangliDetailedShichenBinding,
        data: ShiChen,
    ) {
        binding.apply {
            tvShiChen.setTextSize(TypedValue.COMPLEX_UNIT_DIP, if (isBig) 18f else 16f)
            tvShiChen.text = data.name
            tvShiChen.append(data.jixiong)
            // The selected state and the white or black text colour are set on every bind. This
            // keeps a recycled cell from carrying over the previous item's highlight.
            tvShiChen.isSelected = data.isCurrentHour
            if (data.isCurrentHour) {
                tvShiChen.setTextColor(Color.WHITE)
            } else {
                tvShiChen.setTextColor(Color.BLACK)
            }
            // Inside apply, `this` is the binding, so the adapter has to be named explicitly to
            // reach almanacData.
            root.setOnClick { ModuleRouter.openAuspiciousTime(it.context, this@ShiChenAdapter.almanacData?.solar) }
        }
    }
}
