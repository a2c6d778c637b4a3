/*
 * When the user chooses to comment, it records that in the key-value store, closes the rate
 * dialog, then asks the view model for the reward.
 */
package com.velviria.almanac.qifu.viewmodel

import app.util3.KvStore
import mmc.fortunetelling.pray.qifutai.viewmodel.BuddhaVM
import com.velviria.almanac.dialog.RateDialog

/**
 * 评论弹窗回调
 * @ClassName   RateDialogCallback
 */
class RateDialogCallback(
    private val dialog: RateDialog,
    private val vm: BuddhaVM
) : RateDialog.OnCommentListener {

    override fun onComment() {
        KvStore.setCommented(true)
        dialog.dismissAllowingStateLoss()
        vm.getReward()
    }

}
