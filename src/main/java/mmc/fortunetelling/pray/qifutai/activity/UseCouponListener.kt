/*
 * Click handler that selects itemLayout5 on the activity, sets scoreIndex to 4 and calls startPay
 * at once.
 */
package mmc.fortunetelling.pray.qifutai.activity

import android.view.View

import com.velviria.almanac.qifu.activity.UserScoreActivity

import oms.mmc.util.SafeClickListener

class UseCouponListener(private val activity: UserScoreActivity) : SafeClickListener() {
    override fun onSafeClick(view: View) {
        activity.setSelectItem(activity.itemLayout5)
        activity.scoreIndex = 4
        activity.startPay()
    }
}
