/*
 * Warms Glide's cache for a source at immediate priority without displaying it, and the returned
 * target tracks the preload request.
 */
package com.talvavan.elrevan.lib.system.utils

import android.app.Activity
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

object PreloadImageAction : (Activity, Any) -> Target<Drawable> {
    override operator fun invoke(c: Activity, p: Any): Target<Drawable> {
        return Glide.with(c).load(p).apply(RequestOptions().priority(Priority.IMMEDIATE)).preload()
    }
}
