/*
 * Reward outcome handler: whichever of the three results arrives, it dismisses the given reward
 * dialog and then hides the view model's loading state, so no outcome leaves either of them
 * showing.
 */
package com.velviria.almanac.qifu.viewmodel

import com.velviria.almanac.qifu.dialog.RewardDialog
import com.velviria.almanac.qifu.util.RewardCallback
import mmc.fortunetelling.pray.qifutai.viewmodel.BuddhaVM

/**
 * 奖励回调，关闭弹窗并隐藏加载
 * @ClassName   LoadingDialogCallback
 */
class LoadingDialogCallback(
    private val dialog: RewardDialog,
    private val vm: BuddhaVM
) : RewardCallback {

    override fun onFail() {
        dialog.dismiss()
        vm.hideLoading()
    }


    override fun onAlreadyRewarded() {
        dialog.dismiss()
        vm.hideLoading()
    }


    override fun onSuccess() {
        dialog.dismiss()
        vm.hideLoading()
    }
}
