/*
 * Shows the detail screen for one Compass taken from the launching intent, drawn in a compass view
 * that ignores touch and scale gestures. start stores the Compass under the "Data" extra, and
 * initViews reads it back only after the bitmap observer and the pay receiver are registered, then
 * hands it to CompassIntroVm. The view model's currentCompassBitmap LiveData drives what the view
 * draws. A pay success for the "vip" module is forwarded to the view model. A one-shot layout
 * listener raises the view's maximum zoom when the view model reports a larger value.
 */
package com.velviria.almanac.almanac.luopan.activity

import android.content.Context
import android.content.Intent
import android.view.ViewTreeObserver
import androidx.activity.viewModels
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlmanacActivityCompassIntroBinding
import com.velviria.almanac.almanac.luopan.vm.CompassIntroVm
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.bean.Compass
import com.velviria.almanac.broadcast.BroadcastManager
import analytics2.AnalyticsEvents

class CompassIntroActivity : BindingBaseUI<AlmanacActivityCompassIntroBinding>() {
    companion object {
        /**
         * A null compass returns early, so the screen is never opened without its "Data" extra.
         */
        fun start(context: Context, compass: Compass?) {
            if (compass == null) return
            val intent = Intent(context, CompassIntroActivity::class.java)
            intent.putExtra("Data", compass)
            context.startActivity(intent)
        }
    }

    private val viewModel by viewModels<CompassIntroVm>()

    /**
     * If the intent has no Compass, the observers and receiver stay registered but setCompass is
     * never called.
     */
    override fun initViews() {
        AnalyticsEvents.onEvent(this, "V550_luopan_shuoming")
        viewBinding.vCompassView.run {
            // 不处理触摸事件
            setIsNeedHandleTouchEvent(false)
            // 不处理缩放事件
            setIsNeedHandleScaleEvent(false)
            // 关闭水平线
            setOpenBaseLine(false)
            // 使用ViewTreeObserver.OnGlobalLayoutListener监听视图尺寸
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                // The listener removes itself first, so the maximum-zoom check runs once, on the
                // first layout pass after the view has been sized.
                override fun onGlobalLayout() {
                    // 从ViewTreeObserver中移除监听器
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // 获取Vip的最佳缩放比例
                    val maxVipRatio = viewModel.getMaxCompassScale()
                    // 如果Vip缩放比例大于当前最大缩放比例，则更新最大缩放比例
                    if (maxVipRatio > maxScreenToScreenRatio) maxScreenToScreenRatio = maxVipRatio
                }

            })
        }
        // 观察当前罗盘Bitmap的变化
        viewModel.currentCompassBitmap.observe(this) {
            // 加载并设置罗盘背景图
            viewBinding.vCompassView.setCompassBitmap(it, R.drawable.default_image_circle, false)
            // 初始缩放罗盘
            viewBinding.vCompassView.setCompassScale(1.2750001f)

        }
        // 注册支付成功接收器
        BroadcastManager.registerPaySuccessReceiver(this) { order ->
            //当前支付模块非Vip则返回
            order.payModule?.name.takeIf { "vip" == it } ?: return@registerPaySuccessReceiver
            // 触发VIP支付成功事件
            viewModel.onVipPay()
        }
        //获取静态罗盘数据对象
        val compass = intent.getParcelableExtra<Compass>("Data") ?: return
        //设置罗盘数据源
        viewModel.setCompass(compass)
    }

    override fun initBinding(binding: AlmanacActivityCompassIntroBinding) {
        binding.vm = viewModel
        binding.titleBar.setLeftIconClick { finish() }
    }
}
