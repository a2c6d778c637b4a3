/*
 * Ends each particle burst started by ZhuangZhongActivity: when the 600 ms timer finishes, it
 * removes the particles and, if currentStep is past 2, completes the ritual. Completion logs an
 * event and finishes the mission, showing a toast only when finishMission returns false. It then
 * shows the finish dialog and asks for a review once, using a KvStore flag that defaults to true.
 */
package com.velviria.almanac.torranix.activity

import android.animation.Animator

import com.velviria.almanac.expansion.showToast
import com.velviria.almanac.util.MissionManager
import com.velviria.almanac.util.ReviewUtil

import analytics2.AnalyticsEvents
import app.particle.ParticleBuilder
import app.util3.KvStore

class ZhuangZhongAnimListener(private val builder: ParticleBuilder, private val activity: ZhuangZhongActivity) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        builder.remove()
        // currentStep was already increased when the burst started, so this holds only after the
        // third hit.
        if (activity.currentStep > 2) {
            AnalyticsEvents.onEvent(activity, "V573_zhong_done")
            if (!MissionManager.finishMission(MissionManager.getMission("qzqf"))) {
                showToast(activity, "敲鐘祈福 已完成")
            }
            activity.showFinishDialog()
            // 第一次完成敲钟时请求好评
            if (KvStore.getBoolean("is_zz_first", true)) {
                KvStore.putValue("is_zz_first", false)
                ReviewUtil.requestReview(activity) {}
            }
        }
    }

    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}

}
