/*
 * Starts an asynchronous Glide load from any source Glide accepts into an ImageView, using the
 * default image as both placeholder and error drawable.
 */
package com.talvavan.elrevan.lib.system.utils

import android.app.Activity
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.ViewTarget

internal class LoadImageAction(private val defaultImage: Int) :
    (Activity, Any, ImageView) -> ViewTarget<ImageView, Drawable> {
    override operator fun invoke(c: Activity, p: Any, i: ImageView): ViewTarget<ImageView, Drawable> {
        val options = RequestOptions().placeholder(defaultImage).error(defaultImage)
        // into() returns at once, and the returned target identifies the pending request.
        return Glide.with(c).load(p)
            .apply(options).into(i)
    }
}
