package com.talvavan.pay.http

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.api.ApiClient
import java.util.concurrent.Executors

/** Adds a record (a user file) to the user's account on the account server. */
object RecordRequest {
    private val worker = Executors.newSingleThreadExecutor()

    /**
     * Adds [model] (of kind [type], "contact" for someone the user prays for; [from] names the asking page, [deviceId]
     * the device and [productId] the product it is for, if any); [callback] hears the new record's id on the main
     * thread, or null when the server refused it. The model takes the new id.
     */
    @JvmStatic
    fun addRecord(
        activity: Activity?, from: String, deviceId: String, productId: String?, type: String, model: RecordModel,
        callback: (String?) -> Unit
    ) {
        val main = Handler(Looper.getMainLooper())
        worker.execute {
            val id = try {
                ApiClient.addUserProfile(model).id
            } catch (e: Exception) {
                null
            }
            main.post {
                if (id != null) model.id = id
                if (activity?.isFinishing != true) callback(id)
            }
        }
    }
}
