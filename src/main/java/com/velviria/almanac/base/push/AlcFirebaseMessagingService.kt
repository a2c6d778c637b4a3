/*
 * Receives FCM messages and logs the sender, the notification body and the data payload. An
 * analytics push event is recorded only when the data holds both a non-empty action and a
 * non-empty actionContent. A message missing either value ends after logging, with no other
 * handling here.
 */
package com.velviria.almanac.base.push

import android.text.TextUtils
import app.almanac.log.Logger
import analytics2.EventTracker
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * 信息推送service，FCM 渠道使用
 */
class AlcFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Logger.debug(TAG, "From: " + remoteMessage.from)

        // Check if message contains a notification payload.
        if (remoteMessage.notification != null) {
            Logger.debug(
                TAG, "Notification Message Body: " + remoteMessage.notification!!
                    .body
            )
        }

        Logger.debug(TAG, "Notification Message Body: " + remoteMessage.data)
        val data: Map<String, String> = remoteMessage.data
        // Each missing piece returns early, so the event below fires only when both values are
        // present.
        if (data.isEmpty()) {
            return
        }
        val action = data["action"]
        if (TextUtils.isEmpty(action)) {
            return
        }
        Logger.debug(TAG, "action: $action")
        val actionContent = data["actionContent"]
        if (TextUtils.isEmpty(actionContent)) {
            return
        }
        Logger.debug(TAG, "actionContent:$actionContent")
        EventTracker.onFirebasePush(this)
    }

    override fun onNewToken(token: String) {
        StringBuilder().append("Refreshed token: ").append(token)
    }

    companion object {
        /**
         * Shared log tag for every debug line in this service.
         */
        private const val TAG = "FireBaseToken"
    }
}
