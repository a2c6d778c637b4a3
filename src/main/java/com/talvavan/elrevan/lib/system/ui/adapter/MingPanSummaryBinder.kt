/*
 * Binds one DataBean to a chart-summary list row. It fills the palace text, the yearly title, the
 * good/bad percentage and the current year and lunar month range. It also sets three sections to
 * open their own screens when tapped, and starts endless scale pulses on three tip labels. Pulse
 * animators are kept per view in pulseAnimators, so binding a reused holder again replaces the
 * animation already running on a view rather than adding another.
 */
package com.talvavan.elrevan.lib.system.ui.adapter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import java.util.WeakHashMap
import app.almanac.adapter.ViewBindingAdapter2
import app.elrevan.navigation.ElreVanNavigator
import app.util2.ElreVanTextParser
import liunian.LiuNianUtil
import analytics2.AnalyticsEvents
import com.talvavan.elrevan.lib.system.ui.activity.ElreVanMingPanActivity
import com.velviria.almanac.base.adapter.RecyclerHolder
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanBinderMingpanBinding
import oms.mmc.fortunetelling.independent.elrevan.bean.DataBean

class MingPanSummaryBinder: ViewBindingAdapter2<DataBean, ElrevanBinderMingpanBinding>() {

    /**
     * Holds the animator set currently running on each tip view. startPulseAnimation both reads
     * and replaces the entry, so this map tracks at most one set per view.
     */
    private val pulseAnimators = WeakHashMap<View, AnimatorSet>()

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ElrevanBinderMingpanBinding {
        return ElrevanBinderMingpanBinding.inflate(inflater, parent, false)
    }

    /**
     * Runs on every bind, including rebinds of reused holders, so every field and listener is set
     * again here. One gong-wei percent feeds two views: the text keeps one decimal (72.36 shows as
     * "72.4%"), while the progress bar uses toInt, which truncates to 72.
     */
    override fun bindView(binding: ElrevanBinderMingpanBinding, data: DataBean, holder: RecyclerHolder) {
        // 绑定数据
        binding.bean = data

        // 设置命宫信息
        binding.tvMingGong.text = holder.context.getString(
            R.string.elrevan_plug_mingpan_detail_minggong_in,
            data.mingPanKan?.centerText?.minggong
        )

        // 设置流年信息
        binding.tvYunTitle.text = data.liuNianXiangPi?.get(0)?.get(0)?.bottom?.get(0)?.title?.replace("  ", "\n")

        // 设置吉凶百分比
        binding.tvJiXiongPercent.text = "${String.format("%.1f", ElreVanTextParser.getGongWeiPercent(data.mingPanDetail?.get(0)))}%"

        // 设置当前年月
        binding.tvLiuNian.text = LiuNianUtil.currentYear().toString()
        binding.tvLiuYue.text = ElreVanTextParser.getLunarMonthRange()

        // 设置进度条
        binding.pbXianTian.progress = ElreVanTextParser.getGongWeiPercent(data.mingPanDetail?.get(0)).toInt()

        // 设置点击事件
        binding.clXianTian.setOnClickListener { v -> onXianTianClick(holder, v) }
        binding.clLiuNian.setOnClickListener { v -> onLiuNianClick(holder, v) }
        binding.clLiuYue.setOnClickListener { v -> onLiuYueClick(holder, v) }

        startPulseAnimation(binding.tvTip1)
        startPulseAnimation(binding.tvTip2)
        startPulseAnimation(binding.tvTip3)
    }

    private fun startPulseAnimation(view: View) {
        // Cancels and drops any set left from an earlier bind of this same view. Without this
        // step, a reused view would run several endless animators at once.
        pulseAnimators.remove(view)?.cancel()

        // 使用硬件层进行动画
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        
        // Scales from 70% to full size. With REVERSE and INFINITE, each one-second pass goes
        // 0.7→1.0 and then back 1.0→0.7, giving a two-second linear cycle that never stops by
        // itself.
        val scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 0.7f, 1.0f)
        val scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.7f, 1.0f)
        
        scaleX.duration = 1000
        scaleX.repeatMode = ValueAnimator.REVERSE
        scaleX.repeatCount = ValueAnimator.INFINITE
        scaleX.interpolator = LinearInterpolator()
        
        scaleY.duration = 1000
        scaleY.repeatMode = ValueAnimator.REVERSE
        scaleY.repeatCount = ValueAnimator.INFINITE
        scaleY.interpolator = LinearInterpolator()
        
        val animatorSet = AnimatorSet().apply {
            playTogether(scaleX, scaleY)
        }
        // The set is stored before it starts, so the next bind of this view can find and cancel
        // it.
        pulseAnimators[view] = animatorSet
        animatorSet.start()
    }

    private fun onXianTianClick(holder: RecyclerHolder, view: View) {
        ElreVanNavigator.navigate(holder.context, "mingpan_main", false)
    }

    private fun onLiuNianClick(holder: RecyclerHolder, view: View) {
        ElreVanMingPanActivity.start(holder.context, 1)
    }

    private fun onLiuYueClick(holder: RecyclerHolder, view: View) {
        ElreVanNavigator.navigate(holder.context, "action_liuyue_mingpan", false)
        // 添加统计事件
        AnalyticsEvents.onEventWithSource(holder.context, "ckmp_more_liuyueyuncheng", "查看命盘-更多-流月运程")
    }
}
