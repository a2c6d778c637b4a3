/*
 * Lists ad entries, each showing an image and a title. A tap records an analytics event and then
 * opens the entry's content through ModuleNavigator. Both steps run in the click handler, so every
 * tap is counted before the navigation.
 */
package com.velviria.almanac.torranix.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.nav.ModuleNavigator
import analytics2.AnalyticsEvents
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.torranix.databinding.SlgLayoutBottomBtnBinding
import image.loadImage
import oms.mmc.repository.dto.model.AdContentModel

class BottomAdAdapter :
    BaseBindingAdapter<AdContentModel, SlgLayoutBottomBtnBinding>() {
    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return SlgLayoutBottomBtnBinding.inflate(parent.getLayoutInflater(), parent, false)
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: SlgLayoutBottomBtnBinding,
        data: AdContentModel
    ) {
        binding.ivIcon.loadImage(data.img)
        // A null title shows as blank text, but the raw value, which may be null, is still what
        // goes to the analytics event.
        binding.tvName.text = data.title ?: ""
        binding.root.setOnClick {
            // The ad title is sent as the event source, so clicks can be told apart per entry.
            AnalyticsEvents.onEventWithSource(
                holder.context,
                "V573_caishen_bottom_click",
                data.title
            )
            ModuleNavigator.openContent(holder.context, data.content)
        }
    }
}
