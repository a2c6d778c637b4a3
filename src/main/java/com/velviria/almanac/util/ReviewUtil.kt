/*
 * Runs the Google Play in-app review. It requests a ReviewInfo, launches the review flow with it
 * and calls onComplete when that flow ends. If the request fails, it opens the app market instead
 * and onComplete is not called.
 */
package com.velviria.almanac.util

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import oms.mmc.util.ActivityUtil

object ReviewUtil {

    /**
     * 执行评价
     */
    @JvmStatic
    fun requestReview(activity: Activity, onComplete: () -> Unit) {
        // 创建评价流程
        val manager = ReviewManagerFactory.create(activity)

        // 请求评价 info
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            launchReviewFlow(manager, activity, onComplete, task)
        }
    }


    private fun launchReviewFlow(
        manager: ReviewManager,
        activity: Activity,
        onComplete: () -> Unit,
        task: Task<ReviewInfo>
    ) {
        // 成功获取 info
        if (task.isSuccessful) {
            // 可以通过此对象在稍后的时间启动评价流程。
            // 流程完成后，ReviewInfo 实例无效，不再需要重复。
            val reviewInfo = task.result
            // The completion listener ignores the task result, so onComplete fires whether or not
            // a review was shown or submitted.
            val flow = manager.launchReviewFlow(activity, reviewInfo)
            flow.addOnCompleteListener { res: Task<Void> ->
                onComplete.invoke()
            }
        } else {
            //请求失败，站外评价
            ActivityUtil.openAppMarket(activity)
        }
    }
}
