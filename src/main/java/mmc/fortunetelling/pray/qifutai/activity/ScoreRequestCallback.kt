/*
 * Handles the response of the score top-up request for a UserScoreActivity: success reloads the
 * user data and shows a success toast, an error shows a fixed failure toast, and finish clears the
 * loading state through showDialog(false). Each callback returns first if the activity is
 * finishing.
 */
package mmc.fortunetelling.pray.qifutai.activity

import android.widget.Toast

import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.activity.UserScoreActivity

class ScoreRequestCallback(private val activity: UserScoreActivity) : StringCallback() {
    override fun onSuccess(response: Response<String>) {
        if (activity.isFinishing) {
            return
        }
        activity.initData()
        Toast.makeText(activity, activity.getString(R.string.lingji_add_score_success), Toast.LENGTH_LONG).show()
    }

    override fun onError(response: Response<String>) {
        // super.onError runs before the finishing check, so the base callback handles the error
        // even when the screen is closing.
        super.onError(response)
        if (activity.isFinishing) {
            return
        }
        Toast.makeText(activity, "充值失败，请联系客服", Toast.LENGTH_SHORT).show()
    }

    override fun onFinish() {
        super.onFinish()
        if (activity.isFinishing) {
            return
        }
        activity.showDialog(false)
    }
}
