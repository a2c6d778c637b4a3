/*
 * Lists ad entries with an image and a title, using its own bottom layout. A tap opens the entry's
 * content through ModuleNavigator, with no analytics event recorded before it.
 */
package com.velviria.almanac.torranix.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.nav.ModuleNavigator
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.torranix.databinding.SlgLayoutBottomAdBinding
import image.loadImage
import oms.mmc.repository.dto.model.AdContentModel

class SlgBottomAdapter : BaseBindingAdapter<AdContentModel, SlgLayoutBottomAdBinding>() {
    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return SlgLayoutBottomAdBinding.inflate(parent.getLayoutInflater(), parent, false)
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: SlgLayoutBottomAdBinding,
        data: AdContentModel
    ) {
        binding.ivIcon.loadImage(data.img)
        // A missing title is shown as an empty label instead of the text "null".
        binding.tvName.text = data.title ?: ""
        binding.root.setOnClick {
            // The holder's context is used for navigation, so the content opens from whatever
            // context hosts the list.
            ModuleNavigator.openContent(holder.context, data.content)
        }
    }
}
