/*
 * Binds a prayer-card list item for the MultiType library, filling text and an image from a
 * QifuCardItem's QifuTaiItem and opening the prayer module on tap. QifuCardItem wraps the nullable
 * data with a scale value, and withData lets callers swap that data on an existing item. A click
 * logs an analytics event named with the card's name before routing.
 */
package com.velviria.almanac.almanac.card.holder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import analytics2.AnalyticsEvents
import app.festival.Scale
import app.nav.ModuleRouter
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlcCardQifutaiBinding
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.QifuCardBean
import com.velviria.almanac.base.ext.getStringFormatted
import com.velviria.almanac.base.ext.setClickListenerBlock
import com.velviria.almanac.util.RemoteConfig
import image.loadImage

class QifuCardDelegate : ItemViewBinder<QifuCardDelegate.QifuCardItem, RecyclerHolder>() {

    private var qifuCard: QifuCardBean? = null

    override fun onBindViewHolder(holder: RecyclerHolder, item: QifuCardItem) {
        val activity = holder.itemView.context as? Activity
        // The count line is hidden when signNum is null or empty, and otherwise shows signNum
        // through the lj_format_qifu format.
        holder.getTextView(R.id.vTvNum)?.visibility =
            if (item.data?.signNum.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.getTextView(R.id.vTvNum)?.text =
            if (!item.data?.signNum.isNullOrEmpty()) getStringFormatted(
                R.string.lj_format_qifu,
                item.data?.signNum
            ) else ""
        holder.getTextView(R.id.vTvName)?.text = item.data?.name
        holder.getTextView(R.id.vTvDay)?.text = item.data?.day
        holder.getTextView(R.id.vTvContent)?.text = item.data?.content
        holder.getTextView(R.id.vTvStatus)?.text = item.data?.status
        holder.getImageView(R.id.vIvIcon)?.loadImage(item.data?.img)
        // The activity is taken from the view's context at bind time; if that context is not an
        // Activity, the click does nothing.
        holder.itemView.setClickListenerBlock { onQifuCardClick(activity, item) }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        return RecyclerHolder((AlcCardQifutaiBinding.inflate(inflater, parent, false))).also {
            qifuCard = RemoteConfig.getQifuToday()
        }
    }

    companion object {

        private fun onQifuCardClick(activity: Activity?, item: QifuCardItem) {
            // Without an Activity there is nothing to route from, so neither the event nor the
            // navigation happens.
            activity ?: return
            AnalyticsEvents.onEventWithSource(activity, "V543_huangli_qifutai", item.data?.name)
            ModuleRouter.openQifu(activity)
        }

    }

    class QifuCardItem constructor(
        var data: QifuTaiItem? = null,
        scale: Float = 0f
    ) : Scale(scale) {

        /**
         * Replaces the data in place and returns the same item, so a call can be chained onto
         * construction.
         */
        fun withData(item: QifuTaiItem?): QifuCardItem {
            data = item
            return this
        }
    }

    /**
     * Display fields default to empty strings, while signNum stays null when there is no count,
     * which hides the count line.
     */
    data class QifuTaiItem(
        var name: String = "",
        var day: String = "",
        var img: String = "",
        var content: String = "",
        var status: String = "",
        var signNum: String? = null,
        var mengdingName: String? = null,
        var mendingUrl: String? = null
    )

}
