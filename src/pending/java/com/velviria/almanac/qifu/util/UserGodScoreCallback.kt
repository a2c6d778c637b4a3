/*
 * Handles the reply to offering a prop to a user's god. On success it reads score and prizescore
 * from the response data and runs QifuHelper.offerGod, then plays the offering sound and reports
 * the totals. Failure replies and transport errors report false, three zeros and the
 * offering-error string.
 */
package com.velviria.almanac.qifu.util

import android.content.Context
import com.velviria.almanac.base.bean.qifu.UserGod
import com.velviria.almanac.base.ext.getString2
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.dao.BuddhaPropData
import com.lzy.okgo.model.Response as HttpResponse
import org.json.JSONObject
import com.lzy.okgo.callback.StringCallback

internal class UserGodScoreCallback(
    private val data: BuddhaPropData,
    private val context: Context,
    private val god: UserGod,
    private val callback: (Boolean, Int, Int, Int, String?) -> Unit
) : StringCallback() {
    override fun onResponse(response: HttpResponse<String>?) {
        val result = QifuHelper.parseResponseStatic(response?.body, false)
        if (result.isSuccess) {
            var score = 0
            var prizeScore = 0

            // If result.data isn't valid JSON, the exception is printed and both scores stay 0.
            // Negative values are clamped to 0.
            try {
                val json = JSONObject(result.data)
                score = json.optInt("score", 0)
                if (score <= 0) score = 0

                prizeScore = json.optInt("prizescore", 0)
                if (prizeScore <= 0) prizeScore = 0
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // For example, grant_score_num "10", score 5 and prizescore -3 give 10 + 5 + 0 = 15. A
            // non-numeric grant counts as 0.
            val totalScore = (data.grant_score_num?.toIntOrNull() ?: 0) + score + prizeScore
            // The success callback fires only once offerGod invokes this block.
            QifuHelper.offerGod(context, god, data) {
                saveAndNotifyScore(
                    data,
                    callback,
                    totalScore,
                    score,
                    prizeScore
                )
            }
        } else {
            callback(false, 0, 0, 0, getString2(R.string.qifutai_gongfeng_error))
        }
    }

    override fun onError(response: HttpResponse<String>?) {
        super.onError(response)
        callback(false, 0, 0, 0, getString2(R.string.qifutai_gongfeng_error))
    }

    private fun saveAndNotifyScore(
        data: BuddhaPropData,
        callback: (Boolean, Int, Int, Int, String?) -> Unit,
        totalScore: Int,
        score: Int,
        prizeScore: Int
    ) {
        QifuHelper.playOfferingSound(data, true)
        callback(true, totalScore, score, prizeScore, null)
    }
}
