/*
 * Returns a shared ImageView and FrameLayout pair from SVGA display to image display, undoing the
 * setup done by LoadImmediateSvgAction, then loads a GIF into the ImageView at immediate priority.
 */
package com.talvavan.elrevan.lib.system.utils

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.ViewTarget

internal class LoadImageImmediateGifAction(private val defaultImage: Int) :
    (Activity, String, ImageView, FrameLayout) -> ViewTarget<ImageView, GifDrawable> {
    override operator fun invoke(
        c: Activity, p: String, i: ImageView,
        svgContainer: FrameLayout
    ): ViewTarget<ImageView, GifDrawable> {
        i.visibility = View.VISIBLE
        // Removing the container's children drops any SVGA view left from an earlier load before
        // the container is hidden.
        svgContainer.removeAllViews()
        svgContainer.visibility = View.GONE
        val options = RequestOptions().placeholder(defaultImage).error(defaultImage).priority(Priority.IMMEDIATE)
        return Glide.with(c).asGif()
            .load(p).apply(options).into(i)
    }
}
