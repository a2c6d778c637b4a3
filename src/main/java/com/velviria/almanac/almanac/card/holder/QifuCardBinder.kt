/*
 * Renders a card that combines an optional ad banner with a grid of images, both taken from the
 * AdBlockModel instances in QifuCardItem. onCreateViewHolder gives the image RecyclerView 8dp
 * spacing and a QifuImageAdapter. onBindViewHolder sizes the banner from the block's width:height
 * ratio, gives it a fresh AdBannerImageAdapter, starts it and loads the image block's adList into
 * the grid. A banner click logs an analytics event and passes the clicked content's type and
 * content to AdClickHandler. The click path takes its Context from the most recently bound holder,
 * which is kept in a field.
 */
package com.velviria.almanac.almanac.card.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import app.festival.Scale
import app.nav.AdClickHandler
import app.util3.ScreenUtils2
import analytics2.AnalyticsEvents
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.almanac.adapter.QifuImageAdapter
import com.velviria.almanac.almanac.databinding.AlcCardQifuBinding
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.divider.GridDecoration
import oms.mmc.bcpage.adapter.AdBannerImageAdapter
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdClickModel
import oms.mmc.repository.dto.model.AdContentModel

class QifuCardBinder : ItemViewBinder<QifuCardBinder.QifuCardItem, RecyclerHolder>() {

    /**
     * This field is written on each bind and read by setOnBannerListener, so it always holds the
     * holder bound last. It is null before the first bind.
     */
    private var holder : RecyclerHolder ?= null;

    override fun onBindViewHolder(holder: RecyclerHolder, item: QifuCardItem) {
        val binding = holder.binding as AlcCardQifuBinding
        this.holder = holder;

        //设置banner
        item.bannerBlock?.let {
            //根据宽高，动态计算banner高度
            val set = ConstraintSet()
            // Cloning the current constraints first means only the ratio changes. For example,
            // width 750 and height 300 give "750:300", so with the width set by constraints, the
            // height becomes 0.4 of it.
            set.clone(binding.qifuContainer)
            val id = binding.qifuBanner.id
            set.setDimensionRatio(id, "${item.bannerBlock?.width}:${item.bannerBlock?.height}")
            set.applyTo(binding.qifuContainer)
            binding.qifuBanner.setAdapter(
                AdBannerImageAdapter(
                    item.bannerBlock?.adList as MutableList<AdContentModel>?, BCPageConfig.getInstance()
                )
            )
            binding.qifuBanner.setOnBannerListener { data, position ->
                setOnBannerListener(holder, data)
            }
            // The banner is started only after its adapter and listener are set, so it runs with
            // this bind's data.
            binding.qifuBanner.start()
        }
        // The grid adapter made in onCreateViewHolder is reused. If imageBlock is null, loadData
        // receives null.
        val rvAdapter = binding.rvImage.adapter as QifuImageAdapter?
        rvAdapter?.loadData(item.imageBlock?.adList)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        val binding = AlcCardQifuBinding.inflate(inflater, parent, false)
        binding.rvImage.addItemDecoration(
            GridDecoration().setSize(
                ScreenUtils2.dpToPx(8f),
                ScreenUtils2.dpToPx(8f)
            )
        )
        val adapter = QifuImageAdapter()
        binding.rvImage.adapter = adapter
        return RecyclerHolder(binding)
    }


    /**
     * Both blocks are optional. A null bannerBlock skips all banner setup in onBindViewHolder, and
     * spanRadio is passed on to Scale.
     */
    class QifuCardItem(val spanRadio : Float = 0f, var bannerBlock : AdBlockModel? = null, var imageBlock : AdBlockModel? = null) : Scale(spanRadio)

    /**
    * banner点击
    */
    private fun setOnBannerListener(holder : RecyclerHolder, data : Any?){
        /**
         * The event is logged before the click is dispatched. If data is null, AdClickHandler
         * receives null for both contentType and content.
         */
        AnalyticsEvents.onEvent(this.holder!!.getContext(), "V564_home_qifu_banner");
        val bannerModel: AdClickModel? = data as AdContentModel?
        AdClickHandler().bindAdContent(
            holder.getContext(),
            bannerModel?.contentType, bannerModel?.content
        )
    }
}
