package oms.mmc.gmad.push

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import oms.mmc.gmad.utils.GMLog

/**
 * Firebase push service
 */
class FirebasePushService : FirebaseMessagingService() {

    /**
     * Log tag taken from this class's simple name.
     */
    private val tag = FirebasePushService::class.java.simpleName

    /**
     * Called if the FCM server deletes pending messages
     */
    override fun onDeletedMessages() {
        // Each override calls the superclass first and then only logs the callback name; no
        // message content is read.
        super.onDeletedMessages()
        GMLog.i(tag, "onDeletedMessages")
    }

    /**
     * Called when message is received
     */
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        GMLog.i(tag, "onMessageReceived")
    }

    /**
     * Called when message has been sent
     */
    override fun onMessageSent(msgId: String) {
        super.onMessageSent(msgId)
        GMLog.i(tag, "onMessageSent")
    }

    /**
     * Called when a new registration token is issued; the token itself is neither logged nor
     * stored.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        GMLog.i(tag, "onNewToken")
    }

    /**
     * Called when message could not be sent
     */
    override fun onSendError(msgId: String, error: Exception) {
        super.onSendError(msgId, error)
        GMLog.i(tag, "onSendError")
    }

}
