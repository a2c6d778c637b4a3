/*
 * Shows one randomly chosen blessing card from a QifuFateBean, loading its title, content and
 * image, and sends a button tap to that same card. Cards of type deng open through RouteLauncher,
 * and every other type opens by numeric id through the service provider. Each show and each tap is
 * logged.
 */
package com.velviria.almanac.fate.holder.today

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import analytics2.AnalyticsEvents
import bridge.router.RouteLauncher
import com.bumptech.glide.Glide
import com.velviria.almanac.base.bean.QifuFateBean
import com.velviria.almanac.fate.R
import oms.mmc.fast.multitype.RViewHolder
import oms.mmc.fast.multitype.LayoutItemBinder
import service.ServiceLocator
import java.util.Random

/**
 * 今日适宜祈福等等
 */
class QifuHolder : LayoutItemBinder<QifuFateBean>() {
    companion object {
        private fun onCardClick(bean: QifuFateBean, index: Int, holder: RViewHolder, view: View) {
            // For deng the id is passed on as a string, while other types need an id that parses
            // as an Int, since toInt throws otherwise. Both branches log the source as type-id.
            if ("deng" == bean.caiyun[index].type) {
                RouteLauncher.routeTo(holder.context, bean.caiyun[index].id)
                AnalyticsEvents.onEventWithSource(holder.context, "V532_todayfate_qifu_card_click", "deng-" + bean.caiyun[index].id)
            } else {
                ServiceLocator.getInstance().getProvider().openById(holder.context, bean.caiyun[index].id.toInt())
                AnalyticsEvents.onEventWithSource(holder.context, "V532_todayfate_qifu_card_click", bean.caiyun[index].type + "-" + bean.caiyun[index].id)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fate_holder_today_qifu
    }

    override fun onBindItem(holder: RViewHolder, qifuFateBean: QifuFateBean) {
        //随机显示
        // A new card is picked on every bind, so a rebound row can show a different one. The index
        // ranges over 0..5, so caiyun must hold six entries.
        val index: Int =Random().nextInt(6)


        holder.getView<TextView>(R.id.alc_qifu_title).setText(qifuFateBean.caiyun.get(index).title)
        holder.getView<TextView>(R.id.alc_qifu_content).setText(qifuFateBean.caiyun.get(index).content)

        Glide.with(holder.context)
            .load(qifuFateBean.caiyun.get(index).imageUrl)
            .into(holder.getView<ImageView>(R.id.alc_qifu_icon))

        // The listener is replaced on each bind and captures this bind's index, so a tap opens the
        // card that is showing.
        holder.getView<Button>(R.id.fate_qifu_btn).setOnClickListener { onCardClick(qifuFateBean, index, holder, it) }

        // The show event fires on every bind, rebinds included.
        AnalyticsEvents.onEvent(holder.context, "V532_todayfate_qifu_card_show")
    }
}
