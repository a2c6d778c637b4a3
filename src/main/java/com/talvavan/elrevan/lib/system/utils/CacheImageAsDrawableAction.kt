/*
 * Loads an image synchronously with Glide at immediate priority and passes the resulting drawable
 * to the stored callback.
 */
package com.talvavan.elrevan.lib.system.utils

import android.app.Activity
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions

internal class CacheImageAsDrawableAction(private val callback: (Drawable) -> Unit) : (Activity, Any) -> Unit {
    override operator fun invoke(c: Activity, p: Any) {
        try {
            // submit().get() blocks the calling thread until the drawable is ready or the load
            // fails.
            callback.invoke(
                Glide.with(c).load(p)
                    .apply(RequestOptions().priority(Priority.IMMEDIATE)).submit().get()
            )
        } catch (e: Exception) {
            // Any exception, including one thrown by the callback, is replaced by a
            // NullPointerException.
            throw NullPointerException()
        }
    }
}
