package mmc.image

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/** The maker's Glide image loader: a picture from a url, and the corner transform which the app's loaders use. */
open class GlideImageLoader {
    /** Loads [url] into [picView], showing [placeId] until it comes. */
    open fun loadUrlImage(activity: Activity?, picView: ImageView?, url: String?, placeId: Int) {
        loadImageInto(url, picView, placeId)
    }

    fun loadImageInto(url: String?, view: ImageView?, placeId: Int) {
        view ?: return
        Glide.with(view).load(url).placeholder(placeId).into(view)
    }

    /** Rounds a bitmap's corners (8 dp). */
    class ImageTransform(context: Context) : BitmapTransformation() {
        private val radius = (8 * context.resources.displayMetrics.density).toInt().coerceAtLeast(1)

        override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
            TransformationUtils.roundedCorners(pool, toTransform, radius)

        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            messageDigest.update("mmc.image.GlideImageLoader.ImageTransform$radius".toByteArray())
        }

        override fun equals(other: Any?) = other is ImageTransform && other.radius == radius

        override fun hashCode() = radius
    }
}
