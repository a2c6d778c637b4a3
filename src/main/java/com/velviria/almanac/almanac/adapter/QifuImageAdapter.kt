/*
 * Shows ad images from AdContentModel items and sizes each one to its own width-to-height ratio,
 * with item animation turned off. A tap logs an analytics event and then passes the item's content
 * type and content to AdClickHandler.
 */
package com.velviria.almanac.almanac.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.nav.AdClickHandler
import analytics2.AnalyticsEvents
import com.velviria.almanac.almanac.R
import com.velviria.almanac.base.holder.BaseRecyclerAdapter
import com.velviria.almanac.base.holder.BaseRecyclerViewHolder
import image.loadImage
import oms.mmc.repository.dto.model.AdContentModel

class QifuImageAdapter : BaseRecyclerAdapter<AdContentModel, BaseRecyclerViewHolder>() {

    override fun useItemAnimation(): Boolean = false

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        val item = getItem(position)

        val clContainer = holder.getView<ConstraintLayout>(R.id.clContainer)
        val imageView = holder.getView<ImageView>(R.id.ivImage)

        // 使用实际图片尺寸设置宽高比例（确保比例有效）
        if (item.width > 0 && item.height > 0) {
            // Clones the container's constraints, sets the image ratio, and applies them back; a
            // 750 by 300 item gives "750:300". Items without a positive size keep any ratio left
            // from the layout or a recycled row.
            val constraintSet = ConstraintSet()
            constraintSet.clone(clContainer)
            constraintSet.setDimensionRatio(imageView.id, "${item.width}:${item.height}")
            constraintSet.applyTo(clContainer)
        }

        imageView.loadImage(item.img)

        holder.itemView.setOnClickListener {
            AnalyticsEvents.onEvent(
                holder.context,
                "V566_home_qifu_imageView${holder.layoutPosition + 1}")
            AdClickHandler().handleClick(holder.context, item.contentType, item.content)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        return BaseRecyclerViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.alc_item_qifu_block_image, parent, false
            )
        )
    }
}
