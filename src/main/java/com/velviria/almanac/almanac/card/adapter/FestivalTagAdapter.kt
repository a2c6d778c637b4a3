/*
 * Binds a FestivalInfo tag cell, which shows the label on every bind. The type then decides
 * whether tvFestival is visible and where a click leads. Type 0 leads to the festival page and -1
 * to a map page looked up from a string array.
 */
package com.velviria.almanac.almanac.card.adapter

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlcBlockFestivalTagBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.util.res.ResourceHelper
import app.festival.FestivalInfo
import app.nav.ModuleRouter
import app.remind2.AlmanacNavigator

class FestivalTagAdapter : BaseBindingAdapter<FestivalInfo, AlcBlockFestivalTagBinding>() {
    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return AlcBlockFestivalTagBinding.inflate(parent.getLayoutInflater(), parent, false)
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: AlcBlockFestivalTagBinding,
        data: FestivalInfo,
    ) {
        binding.tvLabel.text = data.label

        // Types other than 0 and -1 hide tvFestival and have no click listener.
        when (data.type) {
            0 -> {
                binding.tvFestival.isVisible = true
                // The festival page gets the item's calendar and its fesId wrapped in a
                // one-element array.
                binding.root.setOnClick {
                    AlmanacNavigator.openFest(
                        holder.context, data.calendar,
                        arrayOf(data.fesId)
                    )
                }
            }

            -1 -> {
                binding.tvFestival.isVisible = true
                binding.root.setOnClick {
                    // fesId is parsed as an integer index into alc_jieqi_id. For example, fesId
                    // "3" picks ids[3], which is passed with the calendar's epoch milliseconds.
                    val ids = ResourceHelper.getStringArray(R.array.alc_jieqi_id)
                    ModuleRouter.openMapPage(holder.context, ids[data.fesId.toInt()], data.calendar.timeInMillis, null)
                }
            }

            else -> {
                binding.tvFestival.isVisible = false
                // Holders are recycled, so the listener has to be cleared here. Without this, a
                // cell that was last bound to type 0 or -1 would still navigate.
                binding.root.setOnClickListener(null)
            }
        }


    }
}
