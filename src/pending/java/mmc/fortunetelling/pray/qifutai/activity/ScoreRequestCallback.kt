package mmc.fortunetelling.pray.qifutai.activity

import android.widget.Toast

import com.velviria.almanac.qifu.R

import e3.a_2

import y2.e

class ScoreRequestCallback(private val activity: UserScoreActivity) : e() {
    override fun a(response: a_2<String>) {
        if (activity.isFinishing) {
            return
        }
        activity.initData()
        Toast.makeText(activity, activity.getString(R.string.lingji_add_score_success), Toast.LENGTH_LONG).show()
    }

    override fun b(response: a_2<String>) {
        super.b(response)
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
