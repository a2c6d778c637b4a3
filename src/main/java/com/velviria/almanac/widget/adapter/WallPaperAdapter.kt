/*
 * Shows wallpaper thumbnails; tapping one logs a click event tagged with the wallpaper's id and
 * opens WallPaperPreviewActivity for that wallpaper.
 */
package com.velviria.almanac.widget.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.WallPaper
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.util.res.ResourceHelper
import com.velviria.almanac.widget.R
import com.velviria.almanac.widget.activity.WallPaperPreviewActivity
import com.velviria.almanac.widget.databinding.AlcWallPaperItemBinding
import analytics2.AnalyticsEvents
import image.loadImageWithPlaceholder

class WallPaperAdapter: BaseBindingAdapter<WallPaper, AlcWallPaperItemBinding>() {

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return AlcWallPaperItemBinding.inflate(parent.layoutInflater, parent, false)
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: AlcWallPaperItemBinding,
        data: WallPaper
    ) {
        // Loads img into the thumbnail, with the rounded default image as the placeholder.
        binding.ivImage.loadImageWithPlaceholder(data.img, ResourceHelper.getDrawable(R.drawable.default_image_round), false)
        binding.ivImage.setOnClick {
            // The numeric id is converted to a string to serve as the event's source value.
            AnalyticsEvents.onEventWithSource(holder.context, "V570_widgetMain_wallpaper_click", data.id.toString())
            WallPaperPreviewActivity.start(holder.context, data)
        }
    }
}
