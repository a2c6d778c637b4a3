/*
 * Loads a source into an ImageView through Glide asynchronously at immediate priority, showing the
 * default image while loading and if loading fails.
 */
package com.talvavan.elrevan.lib.system.utils

import android.app.Activity
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.ViewTarget

internal class LoadImageImmediateAction(private val defaultImage: Int) :
    (Activity, Any, ImageView) -> ViewTarget<ImageView, Drawable> {
    override operator fun invoke(c: Activity, p: Any, i: ImageView): ViewTarget<ImageView, Drawable> {
        // IMMEDIATE only moves this request ahead of lower-priority queued loads, and the call
        // still returns before the image arrives.
        val options = RequestOptions().placeholder(defaultImage).error(defaultImage).priority(Priority.IMMEDIATE)
        return Glide.with(c).load(p)
            .apply(options).into(i)
    }
}
