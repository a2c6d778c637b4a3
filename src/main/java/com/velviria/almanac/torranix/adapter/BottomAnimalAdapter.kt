/*
 * Shows AnimalConfig items as quarter-screen-wide tiles with an icon and a name. A tap reports the
 * item and the icon's window position to the onItemClick callback, which the owner supplies.
 */
package com.velviria.almanac.torranix.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.util3.ScreenUtils2
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.torranix.bean.AnimalConfig
import com.velviria.almanac.torranix.databinding.SlgLayoutBottomAnimalBinding
import image.loadImage

class BottomAnimalAdapter(val onItemClick: (AnimalConfig, IntArray) -> Unit) :
    BaseBindingAdapter<AnimalConfig, SlgLayoutBottomAnimalBinding>() {
    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        // The inflated root is resized before it is returned, so every holder this adapter makes
        // has the same fixed width.
        val binding = SlgLayoutBottomAnimalBinding.inflate(parent.getLayoutInflater(), parent, false)
        val layoutParams = binding.root.layoutParams
        // Integer division gives four tiles per screen width; on a 1080 px wide screen each tile
        // is 270 px.
        layoutParams.width = ScreenUtils2.screenWidth / 4
        binding.root.layoutParams = layoutParams
        return binding
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: SlgLayoutBottomAnimalBinding,
        data: AnimalConfig
    ) {
        binding.ivIcon.loadImage(data.icon_url)
        binding.tvName.text = data.name ?: ""
        binding.root.setOnClick {
            // The array receives x at index 0 and y at index 1, measured from the icon's top-left
            // corner in window coordinates. It is made fresh on each click and handed to the
            // callback.
            val location = IntArray(2)
            binding.ivIcon.getLocationInWindow(location)
            onItemClick(data, location)
        }
    }
}
