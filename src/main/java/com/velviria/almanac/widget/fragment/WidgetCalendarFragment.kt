/*
 * Shows a list of calendar widgets and opens a matching configuration screen when an item is
 * tapped. The view model loads the list with a fixed key, and the lazy multi-type adapter renders
 * each item type, sending every click into jumpAction. A second path pins a widget through
 * AppWidgetManager. installWidget sets needTips, and the next onResume starts a one-second timer.
 * The receiver registered in onCreate sets hasInstalled when the pin callback arrives, and if the
 * timer ends first the shortcut dialog is shown.
 */
package com.velviria.almanac.widget.fragment

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import analytics2.AnalyticsEvents
import app.device.ManufacturerUtils
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.bean.WidgetItemBean
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.expansion.showAppToast
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.util.OverlayPermissionUtil
import com.velviria.almanac.widget.AlcWidgetCalendar2x2
import com.velviria.almanac.widget.AlcWidgetCalendar4x2
import com.velviria.almanac.widget.AlcWidgetHolder4x4
import com.velviria.almanac.widget.AlcWidgetHuangLi4x4
import com.velviria.almanac.widget.AlcWidgetLunar2x3
import com.velviria.almanac.widget.AlcWidgetLunar4x3
import com.velviria.almanac.widget.AlcWidgetWeather4x2
import com.velviria.almanac.widget.AlcWidgetYiJi2x2
import com.velviria.almanac.widget.activity.Calendar2x2ConfigActivity
import com.velviria.almanac.widget.activity.Calendar4x4ConfigActivity
import com.velviria.almanac.widget.activity.HuangLi4x4ConfigActivity
import com.velviria.almanac.widget.activity.Lunar2x3ConfigActivity
import com.velviria.almanac.widget.activity.Lunar4x3ConfigActivity
import com.velviria.almanac.widget.activity.WeatherConfigActivity
import com.velviria.almanac.widget.activity.Week4x2ConfigActivity
import com.velviria.almanac.widget.activity.YiJi2x2ConfigActivity
import com.velviria.almanac.widget.adapter.WidgetItem1Adapter
import com.velviria.almanac.widget.adapter.WidgetItem1SizedAdapter
import com.velviria.almanac.widget.adapter.WidgetItem2Adapter
import com.velviria.almanac.widget.adapter.WidgetItem3Adapter
import com.velviria.almanac.widget.adapter.WidgetItem4Adapter
import com.velviria.almanac.widget.adapter.WidgetItem4VipAdapter
import com.velviria.almanac.widget.adapter.WidgetItem7LockedAdapter
import com.velviria.almanac.widget.databinding.AlcFragmentWidgetCalendarBinding
import com.velviria.almanac.widget.vm.WidgetViewModel
import service.ServiceLocator

open class WidgetCalendarFragment : BaseBindingFragment<AlcFragmentWidgetCalendarBinding>() {

    private val viewModel: WidgetViewModel by viewModels()

    /**
     * Built once, on first access in initViews. Each registered item class maps to its own
     * adapter, and all seven forward taps to jumpAction, so a new item type needs a register call
     * here and a sign branch there.
     */
    val adapter by lazy {
        BaseMultiTypeAdapter().apply {
            register(WidgetItem1Adapter.WidgetItemList::class.java, WidgetItem1Adapter { jumpAction(it) })
            register(WidgetItem2Adapter.WidgetItem2Data::class.java, WidgetItem2Adapter { jumpAction(it) })
            register(WidgetItem3Adapter.WidgetItem3Data::class.java, WidgetItem3Adapter { jumpAction(it) })
            register(WidgetItem4Adapter.WidgetItem4Data::class.java, WidgetItem4Adapter { jumpAction(it) })
            register(WidgetItem1SizedAdapter.WidgetItemList::class.java, WidgetItem1SizedAdapter { jumpAction(it) })
            register(WidgetItem4VipAdapter.WidgetItemList::class.java, WidgetItem4VipAdapter { jumpAction(it) })
            register(WidgetItem7LockedAdapter.WidgetItemList::class.java, WidgetItem7LockedAdapter { jumpAction(it) })
        }
    }

    /**
     * Kept so startWaiting can cancel an earlier run and onDestroyView can stop a pending
     * onFinish.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Set after a pin request and consumed by the next onResume, which starts the waiting timer
     * once and clears the flag.
     */
    private var needTips: Boolean = false
    /**
     * Reset to false when a pin is requested and set to true only by the broadcast. When the timer
     * ends, startWaiting reads it to decide whether the shortcut dialog is needed.
     */
    private var hasInstalled: Boolean = false


    override fun initViews() {
        viewBinding.adapter = adapter
        viewBinding.vm = viewModel
        // Retry reuses the same key, so a failed load repeats the identical request.
        viewModel.getWidgetList("rili")

        viewBinding.stateView.setOnRetryClickListener {
            viewModel.getWidgetList("rili")
        }

        // The tip bar shows only while the overlay check, called here with false, reports no
        // permission. The button below calls the same check with true.
        viewBinding.clNotify.isVisible = !OverlayPermissionUtil.checkOverlayPermission(requireActivity(), false)
        // Hiding affects only this view, so the tip shows again the next time initViews runs if
        // the check still fails.
        viewBinding.ivCloseTip.setOnClick {
            viewBinding.clNotify.isGone = true
        }
        viewBinding.tvOpenSetting.setOnClick {
            OverlayPermissionUtil.checkOverlayPermission(requireActivity(), true)
            ServiceLocator.getInstance().getWidgetService().showWidgetOperationDialog(childFragmentManager, null)
        }
    }

    private val broadcast = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Only ACTION_ADD_WIDGET counts, and a null intent or action compares unequal, so
            // nothing changes. Setting hasInstalled here is what stops startWaiting from showing
            // the shortcut dialog.
            if (intent?.action.equals(ACTION_ADD_WIDGET)) {
                showAppToast("已安裝至桌面")
                hasInstalled = true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered on the host activity for the whole fragment lifetime, so the callback is
        // caught even while the fragment is paused. onDestroy unregisters the same object. The
        // safe call skips registration when no activity is attached.
        val intentFilter = IntentFilter().apply {
            addAction(ACTION_ADD_WIDGET)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity?.registerReceiver(broadcast, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            activity?.registerReceiver(broadcast, intentFilter)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops a pending onFinish so it cannot open dialogs through childFragmentManager after
        // the view is gone.
        countDownTimer?.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        activity?.unregisterReceiver(broadcast)
    }

    /**
     * Looks up the provider class by exact match on the sign. Unlike jumpAction, any other value,
     * including null, falls through to AlcWidgetYiJi2x2, so a pin request always names some
     * provider.
     */
    private fun getWidgetComponent(sign: String?): ComponentName {
        return when (sign) {
            "rl_mrrl_s" -> {
                ComponentName(requireActivity(), AlcWidgetCalendar2x2::class.java)
            }

            "rl_yl_l" -> {
                ComponentName(requireActivity(), AlcWidgetHolder4x4::class.java)
            }

            "ztl_zl_mv" -> {
                ComponentName(requireActivity(), AlcWidgetCalendar4x2::class.java)
            }

            "rl_jrhl" -> {
                ComponentName(requireActivity(), AlcWidgetHuangLi4x4::class.java)
            }

            "rl_hltq_m" -> {
                ComponentName(requireActivity(), AlcWidgetWeather4x2::class.java)
            }

            "nl_2x3" -> {
                ComponentName(requireActivity(), AlcWidgetLunar2x3::class.java)
            }

            "nl_4x3" -> {
                ComponentName(requireActivity(), AlcWidgetLunar4x3::class.java)
            }

            else -> {
                ComponentName(requireActivity(), AlcWidgetYiJi2x2::class.java)
            }

        }
    }

    /**
     * Logs the tap and then takes one of three outcomes: permission tips, a pin request, or the
     * shortcut dialog. The shortcut dialog is used below O or when the launcher cannot pin.
     */
    private fun installWidget(sign: String?) {
        AnalyticsEvents.onEventWithSource(activity, "V570_widgetMain_widget_click", sign)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //需要判断是否开启允许创建桌面
            if (ManufacturerUtils.getStatusBarOffset(activity) != 0) {
                showPermissionTips()
            } else {
                val mAppWidgetManager = AppWidgetManager.getInstance(context)
                if (mAppWidgetManager.isRequestPinAppWidgetSupported) {
                    // The launcher fires this PendingIntent once the pin succeeds, and the
                    // receiver registered in onCreate turns it into hasInstalled = true.
                    val updateIntent = Intent(ACTION_ADD_WIDGET)
                    // From S onward FLAG_IMMUTABLE is used, and earlier releases use
                    // FLAG_UPDATE_CURRENT. Both use request code 0, so repeated requests share one
                    // PendingIntent.
                    val mPendingIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        PendingIntent.getBroadcast(context, 0, updateIntent, PendingIntent.FLAG_IMMUTABLE)
                    } else {
                        PendingIntent.getBroadcast(context, 0, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                    }
                    mAppWidgetManager.requestPinAppWidget(getWidgetComponent(sign), null, mPendingIntent)
                    // hasInstalled is reset so a flag left from an earlier pin does not suppress
                    // the shortcut dialog this time. needTips makes the next onResume start the
                    // one-second check.
                    hasInstalled = false
                    needTips = true
                } else {
                    ServiceLocator.getInstance().getWidgetService().showWidgetShortcutDialog(childFragmentManager, null)
                }
            }
        } else {
            ServiceLocator.getInstance().getWidgetService().showWidgetShortcutDialog(childFragmentManager, null)
        }
    }

    /**
     * Logs every tap, even when no screen opens, then matches the sign by substring in the order
     * below. The first branch that matches wins, so a sign holding two keys goes to the earlier
     * branch. For example, a sign containing rl_jryj opens YiJi2x2ConfigActivity, while a null
     * sign or one with no key opens nothing.
     */
    private fun jumpAction(bean: WidgetItemBean?) {
        val sign = bean?.sign
        AnalyticsEvents.onEventWithSource(activity, "V642_widgetMain_widget_click", sign)
        val clazz = when {
            sign?.contains("rl_hltq_m") == true -> {
                WeatherConfigActivity::class.java
            }

            sign?.contains("rl_yl_l") == true -> {
                Calendar4x4ConfigActivity::class.java
            }

            sign?.contains("rl_jrhl") == true -> {
                HuangLi4x4ConfigActivity::class.java
            }

            sign?.contains("rl_mrrl_s") == true -> {
                Calendar2x2ConfigActivity::class.java
            }

            sign?.contains("rl_jryj") == true -> {
                YiJi2x2ConfigActivity::class.java
            }

            sign?.contains("nl_2x3") == true -> {
                Lunar2x3ConfigActivity::class.java
            }

            sign?.contains("nl_4x3") == true -> {
                Lunar4x3ConfigActivity::class.java
            }

            sign?.contains("ztl_zl_mv") == true -> {
                Week4x2ConfigActivity::class.java
            }

            else -> null
        }
        clazz?.let {
            // FROM is fixed at 0, TYPE carries the raw sign, and Data is the item image, which may
            // be null.
            val intent = Intent(context, clazz).apply {
                putExtra("FROM", 0)
                putExtra("TYPE", sign)
                putExtra("Data", bean?.img)
            }
            // Uses the nullable context, so a detached fragment skips the launch.
            context?.startActivity(intent)
        }
    }


    /**
     * 提示打开权限页
     */
    private fun showPermissionTips() {
        // The callback passed here is empty, so nothing runs after the dialog closes.
        ServiceLocator.getInstance().getWidgetService().showWidgetOperationDialog(childFragmentManager) {

        }
    }


    /**
     * Shows the loading dialog and gives the pin broadcast one second to arrive. Any earlier timer
     * is cancelled first, so only one onFinish can fire.
     */
    private fun startWaiting() {
        showLoadingDialog()
        countDownTimer?.cancel()
        // Runs 1000 ms in total with 500 ms ticks. onTick does nothing, so only onFinish has an
        // effect.
        countDownTimer = object : CountDownTimer(1000L, 500) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                dismissLoadingDialog()
                cancel()
                // If the broadcast set hasInstalled within the second, nothing more happens.
                // Otherwise the shortcut dialog is offered.
                if (!hasInstalled) {
                    ServiceLocator.getInstance().getWidgetService().showWidgetShortcutDialog(childFragmentManager, null)
                }
            }
        }.also {
            it.start()
        }
    }

    override fun onResume() {
        super.onResume()
        // Cleared right after starting, so the check runs once per pin request and not on every
        // later resume.
        if (needTips) {
            startWaiting()
            needTips = false
        }
    }

    companion object {
        /**
         * Serves as both the receiver's filter action and the pin callback intent's action, so the
         * two must stay equal.
         */
        const val ACTION_ADD_WIDGET = "com.velviria.almanac.widget.fragment.WidgetCalendarFragment"

        fun newInstance(): WidgetCalendarFragment = WidgetCalendarFragment()
    }
}
