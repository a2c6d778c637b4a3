/*
 * Logs named analytics events through one FirebaseAnalytics instance held by this singleton. The
 * first upload creates it from the given context, and later calls reuse it. An event with no
 * parameters sends an empty Bundle.
 */
package oms.mmc.gmad.event

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Firebase 事件
 */
object FireBaseEventUpload {

    private var analytics: FirebaseAnalytics? = null

    private fun initAnalytics(context: Context) {
        if (analytics == null) {
            analytics = FirebaseAnalytics.getInstance(context)
        }
    }

    fun uploadEvent(context: Context, eventName: String) {
        uploadEvent(context, eventName, Bundle())
    }

    fun uploadEvent(context: Context, eventName: String, params: Bundle) {
        if (analytics == null) {
            initAnalytics(context)
        }
        analytics!!.logEvent(eventName, params)
    }

}
