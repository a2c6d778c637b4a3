package com.velviria.almanac.util

import android.app.Activity
import com.google.android.play.core.review.ReviewManagerFactory

/**
 * The store's in-app review: asks for the review card and shows it; onDone runs once the flow ends,
 * whether the card was shown or the store could not give one.
 */
object ReviewUtil {

    fun requestReview(activity: Activity, onDone: () -> Unit) {
        val manager = ReviewManagerFactory.create(activity)
        manager.requestReviewFlow().addOnCompleteListener { request ->
            if (request.isSuccessful && !activity.isFinishing) {
                manager.launchReviewFlow(activity, request.result).addOnCompleteListener { onDone() }
            } else {
                onDone()
            }
        }
    }
}
