/*
 * Starts Firebase with the given context, then asks Firebase Messaging for the push token
 * asynchronously and logs either the failure or the token. A lazily created shared instance is
 * reached through the companion.
 */
package oms.mmc.gmad

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import oms.mmc.gmad.utils.GMLog

/** FireBase管理类. */
class FireBaseManager {

    private val tag = FireBaseManager::class.java.simpleName

    /** 初始化Firebase并打印推送token. */
    fun init(context: Context) {
        FirebaseApp.initializeApp(context)

        // The listener runs when the task completes. A failed task logs its exception, if there is
        // one, and returns before the result is read.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                task.exception?.let {
                    GMLog.e(tag, "getInstanceId failed$it")
                }
                return@addOnCompleteListener
            }
            task.result?.let {
                GMLog.e(tag, "token:$it")
            }
        }
    }

    companion object {
        private val instanceLock = IntArray(0)
        private var sInstance: FireBaseManager? = null

        val instance: FireBaseManager
            get() {
                if (sInstance == null) {
                    synchronized(instanceLock) {
                        if (sInstance == null) {
                            sInstance = FireBaseManager()
                        }
                    }
                }
                return sInstance!!
            }
    }
}
