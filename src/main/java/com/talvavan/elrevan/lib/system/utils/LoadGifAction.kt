/*
 * Starts an asynchronous Glide load that decodes the source as an animated GIF into an ImageView.
 * The default image is shown while loading and if the load fails.
 */
package com.talvavan.elrevan.lib.system.utils

import android.app.Activity
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.ViewTarget

internal class LoadGifAction(private val defaultImage: Int) :
    (Activity, Any, ImageView) -> ViewTarget<ImageView, GifDrawable> {
    override operator fun invoke(c: Activity, p: Any, i: ImageView): ViewTarget<ImageView, GifDrawable> {
        val options = RequestOptions().placeholder(defaultImage).error(defaultImage)
        // asGif() makes the request produce a GifDrawable, which is why the returned target is
        // typed with it.
        return Glide.with(c).asGif()
            .load(p).apply(options).into(i)
    }
}
