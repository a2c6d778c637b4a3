/*
 * Binds an AdBlockModel as a today-score card whose data is the block's ext, parsed as
 * FortunePluginBean. Three buttons open pages by route name through PageRouter. A tap anywhere
 * else on the card opens TodayFateActivity.
 */
package com.velviria.almanac.fate.adapter

import android.view.View
import androidx.fragment.app.FragmentActivity
import clicks.setOnClick
import com.velviria.almanac.ext.openActivity
import com.velviria.almanac.ext.setCornerRadius
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.activity.TodayFateActivity
import com.velviria.almanac.fate.bean.FortunePluginBean
import com.velviria.almanac.fate.databinding.BaziMainTodayScoreBinding
import oms.mmc.fast.multitype.BindingItemBinder
import oms.mmc.fast.multitype.RViewHolder
import oms.mmc.repository.dto.model.AdBlockModel
import router.PageRouter

public class BaziTodayBinder(val activity: FragmentActivity) : BindingItemBinder<AdBlockModel, BaziMainTodayScoreBinding>() {

    override fun getLayoutId(): Int = R.layout.bazi_main_today_score

    override fun onBindViewHolder(binding: BaziMainTodayScoreBinding?, item: AdBlockModel, holder: RViewHolder) {

        // Applied on every bind, so a recycled view keeps its rounded corners.
        holder.itemView.setCornerRadius(5f)

        // A null binding skips the data and button wiring, but the card click below is still set.
        binding?.apply {
            bean = item.getExt<FortunePluginBean>()
            vYunShiTodayBtn.setOnClick {
                PageRouter.open(activity, "BaZiToday")
            }
            vYunShiLiuYueBtn.setOnClick {
                PageRouter.open(activity, "BaZiMonthFate")
            }
            vYunShiLiuNianBtn.setOnClick {
                PageRouter.open(activity, "BaZiDaYun")
            }
        }

        holder.itemView.setOnClickListener {
            startTodayFateActivity(it)
        }
    }

    /**
     * Launches from the tapped view's context, and no extras are added here.
     */
    private fun startTodayFateActivity(view: View) {
        view.context.openActivity(TodayFateActivity::class.java)
            .request()
    }
}
