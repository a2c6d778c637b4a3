/*
 * Shows a list of text options and highlights the one at mSelectPosition with a filled background
 * and white text, drawing every other row outlined in the accent colour.
 */
package com.velviria.almanac.torranix.adapter

import android.graphics.Color
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.torranix.R
import com.velviria.almanac.torranix.databinding.SlgAdapterChangeTimeBinding

class ZuoChanChangeTimeAdapter : BaseBindingAdapter<String, SlgAdapterChangeTimeBinding>() {

    /**
     * Index of the highlighted row, starting at the first one. It is read only during binding, so
     * a caller that changes it must refresh the adapter before the highlight moves.
     */
    var mSelectPosition: Int = 0

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return SlgAdapterChangeTimeBinding.inflate(parent.getLayoutInflater(), parent, false)
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: SlgAdapterChangeTimeBinding,
        data: String
    ) {
        binding.vTvContent.text = data
        // Both branches set the text colour and background, so a recycled row never keeps the
        // other state.
        if (mSelectPosition == holder.layoutPosition) {
            binding.vTvContent.setTextColor(Color.parseColor("#ffffff"))
            binding.vTvContent.setBackgroundResource(R.drawable.slg_shape_d2a771_r4)
        } else {
            binding.vTvContent.setTextColor(Color.parseColor("#D2A771"))
            binding.vTvContent.setBackgroundResource(R.drawable.slg_shape_stroke_d2a771_r4)
        }
    }

}
