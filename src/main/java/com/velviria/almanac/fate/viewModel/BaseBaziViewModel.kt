/*
 * Offers Bazi view models a shared way to unlock the future-day Pro feature: a remote flag picks
 * either a configured unlock dialog or the VIP screen. A nested listener sends the dialog's show,
 * click and dismiss events to analytics.
 */
package com.velviria.almanac.fate.viewModel

import androidx.fragment.app.FragmentActivity
import analytics2.AnalyticsEvents
import com.velviria.almanac.base.bean.getDefaultDialogConfig
import com.velviria.almanac.fate.activity.BaziVIPActivity
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.util.RemoteConfig
import dialog.callback.DefaultBcListener
import oms.mmc.seltetor.manager.SelteTorManager
import oms.mmc.repository.dto.model.BCData

abstract class BaseBaziViewModel : LoadingViewModel() {
    /**
     * Keeps the activity only for analytics; each callback logs one event and does nothing else.
     */
    class UnlockDialogListener(private val activity: FragmentActivity) : DefaultBcListener() {

        override fun onClick(data: BCData) {
            // [统计]八字运势未来日Pro功能解锁弹窗点击
            AnalyticsEvents.onEvent(activity, "V614_bazi_date_future_pop_click")

        }

        override fun onDismiss(data: BCData) {
            // [统计]八字运势未来日Pro功能解锁弹窗关闭
            AnalyticsEvents.onEvent(activity, "V614_bazi_date_future_pop_close")

        }

        override fun onShow(data: BCData) {
            // [统计]八字运势未来日Pro功能解锁弹窗展示
            AnalyticsEvents.onEvent(activity, "V614_bazi_date_future_pop_show")
        }
    }

    fun showUnlockDialog(activity: FragmentActivity) {
        // [统计]八字运势未来日Pro功能解锁
        AnalyticsEvents.onEvent(activity, "V614_bazi_date_future_click")

        // The click event above is logged in both branches, before this flag is read.
        if (RemoteConfig.isShowBaziUnlockDialog()) {
            // Builds the dialog config from the "bazi_unlock_dialog" key with a new listener bound
            // to this activity.
            val bcData = getDefaultDialogConfig(activity, "bazi_unlock_dialog", UnlockDialogListener(activity))
            SelteTorManager.showDialog(activity, bcData)
        } else {
            BaziVIPActivity.start(activity)
        }
    }
}
