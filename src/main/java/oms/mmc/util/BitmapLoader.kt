/*
 * Loads an address as a Bitmap through Glide, tied to the given context's lifecycle, and relays
 * the outcome to a two-method callback: the decoded bitmap goes to onLoaded and any failure to
 * onFailed. One shared instance is handed out by getInstance.
 */
package oms.mmc.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** Loads a picture from an address into a bitmap, telling the callback the bitmap or the failure. */
class BitmapLoader private constructor() {
    companion object {
        private val instance = BitmapLoader()

        @JvmStatic
        fun getInstance() = instance
    }

    interface Callback {
        fun onLoaded(bitmap: Bitmap)
        fun onFailed()
    }

    fun loadBitmap(context: Context, url: String?, callback: Callback) {
        Glide.with(context).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) = callback.onLoaded(resource)

            override fun onLoadFailed(errorDrawable: Drawable?) = callback.onFailed()

            // Nothing needs dropping on clear, because the target keeps no drawable of its own.
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }
}
