/*
 * Displays FangShengCount entries as fixed-width cells with an icon and a count text. It has no
 * click handling, so it is for display only.
 */
package com.velviria.almanac.torranix.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.util3.ScreenUtils2
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.torranix.bean.FangShengCount
import com.velviria.almanac.torranix.databinding.SlgItemCountAnimalBinding
import image.loadImage

class CountAnimalAdapter : BaseBindingAdapter<FangShengCount, SlgItemCountAnimalBinding>() {

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        val binding = SlgItemCountAnimalBinding.inflate(parent.getLayoutInflater(), parent, false)
        val layoutParams = binding.root.layoutParams
        // Four cells share the screen width minus ScreenUtils2.dpToPx(48f). If that returns 144 on
        // a 1080 px screen, each cell is (1080 - 144) / 4 = 234 px, with any remainder dropped.
        layoutParams.width = (ScreenUtils2.screenWidth - ScreenUtils2.dpToPx(48f)) / 4
        binding.root.layoutParams = layoutParams
        return binding
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: SlgItemCountAnimalBinding,
        data: FangShengCount
    ) {
        binding.ivIcon.loadImage(data.icon_url)
        // The count is set as text directly, so no number formatting is applied here.
        binding.tvCount.text = data.count
    }

}
