/*
 * Fills one daily-fortune item from an ElreVanDailyYunChengBean: five score rows, each shown as a
 * progress bar, a verdict and a percentage, then five labelled lucky entries, and a title chosen
 * by the item's position. Values are taken from seft_info and lucky_info by fixed index, so the
 * order of those lists decides which row each value lands in.
 */
package com.talvavan.elrevan.lib.system.ui.adapter

import app.almanac.adapter.ViewBindingAdapter2
import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.adapter.RecyclerHolder
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanBinderLiuriYunBinding
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanDailyYunChengBean

class LiuRiYunBinder : ViewBindingAdapter2<ElreVanDailyYunChengBean, ElrevanBinderLiuriYunBinding>() {

    /**
     * 绑定流日运程View
     */
    override fun bindView(binding: ElrevanBinderLiuriYunBinding, data: ElreVanDailyYunChengBean, holder: RecyclerHolder) {
        // Indices 0 to 4 map to love, career, wealth, health and total; seft_info needs at least
        // five entries, each a SeftInfoBean, or the indexing or the cast throws.
        val loveBean = data.seft_info[0] as ElreVanDailyYunChengBean.SeftInfoBean
        val careerBean = data.seft_info[1] as ElreVanDailyYunChengBean.SeftInfoBean
        val wealthBean = data.seft_info[2] as ElreVanDailyYunChengBean.SeftInfoBean
        val healthBean = data.seft_info[3] as ElreVanDailyYunChengBean.SeftInfoBean
        val totalBean = data.seft_info[4] as ElreVanDailyYunChengBean.SeftInfoBean

        // luckyValue drives both the bar and its label, so a value of 72 sets progress 72 and
        // shows 72%.
        binding.pbLove.progress = loveBean.luckyValue
        binding.tvLoveJX.text = loveBean.luckyText
        binding.tvLovePercent.text = loveBean.luckyValue.toString() + "%"

        binding.pbCareer.progress = careerBean.luckyValue
        binding.tvCareerJX.text = careerBean.luckyText
        binding.tvCareerPercent.text = careerBean.luckyValue.toString() + "%"

        binding.pbWealth.progress = wealthBean.luckyValue
        binding.tvWealthJX.text = wealthBean.luckyText
        binding.tvWealthPercent.text = wealthBean.luckyValue.toString() + "%"

        binding.pbHealth.progress = healthBean.luckyValue
        binding.tvHealthJX.text = healthBean.luckyText
        binding.tvHealthPercent.text = healthBean.luckyValue.toString() + "%"

        binding.pbTotal.progress = totalBean.luckyValue
        binding.tvTotalJX.text = totalBean.luckyText
        binding.tvTotalPercent.text = totalBean.luckyValue.toString() + "%"

        // lucky_info follows the same fixed layout: color, number, food, positive and negative,
        // each giving a label and a value.
        val colorBean = data.lucky_info[0] as ElreVanDailyYunChengBean.LuckyInfoBean
        val numBean = data.lucky_info[1] as ElreVanDailyYunChengBean.LuckyInfoBean
        val foodBean = data.lucky_info[2] as ElreVanDailyYunChengBean.LuckyInfoBean
        val positiveBean = data.lucky_info[3] as ElreVanDailyYunChengBean.LuckyInfoBean
        val negativeBean = data.lucky_info[4] as ElreVanDailyYunChengBean.LuckyInfoBean
        binding.tvColorLabel.text = colorBean.titleText
        binding.tvLuckyColor.text = colorBean.luckyText
        binding.tvNumLabel.text = numBean.titleText
        binding.tvLuckyNum.text = numBean.luckyText
        binding.tvFoodLabel.text = foodBean.titleText
        binding.tvLuckyFood.text = foodBean.luckyText
        binding.tvPositiveLabel.text = positiveBean.titleText
        binding.tvPositive.text = positiveBean.luckyText
        binding.tvNegativeLabel.text = negativeBean.titleText
        binding.tvNegative.text = negativeBean.luckyText

        // Only position 0 gets the today title; any other position, including 1, gets the tomorrow
        // title.
        binding.tvTitle.text = holder.context.getString(if (holder.layoutPosition == 0) R.string.elrevan_today_yunshi_title else R.string.elrevan_tomorrow_yunshi_title)
    }

    /**
     * @param inflater 用于支持Binding加载方式
     * @param parent   parent 父容易，inflate方法原始需要
     * @return 布局文件绑定的Binding对象
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ElrevanBinderLiuriYunBinding {
        // Inflated with attachToParent false, so the parent's layout params apply but the view is
        // not added here.
        return ElrevanBinderLiuriYunBinding.inflate(inflater, parent, false)
    }
}
