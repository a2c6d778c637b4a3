/*
 * Marks the app as commented and closes the rate dialog, then sends non-VIP users through
 * fragment.getReward() while VIP users see the success dialog directly.
 */
package com.velviria.almanac.fate.fragment

import account.VipManager
import com.velviria.almanac.dialog.RateDialog
import app.util3.KvStore

internal class RateCommentListener(
  private val dialog: RateDialog,
  private val fragment: BaziYunShiFragment
) : RateDialog.OnCommentListener {
  override fun onComment() {
    KvStore.setCommented(true)
    dialog.dismissAllowingStateLoss()
    if (!VipManager.isVip()) {
      fragment.getReward()
    } else {
      fragment.showRateSuccess()
    }
  }
}
