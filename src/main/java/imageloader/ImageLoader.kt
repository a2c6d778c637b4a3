package imageloader

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.annotation.DrawableRes
import com.velviria.almanac.util.ImageLoadUtils
import androidx.core.content.ContextCompat
import image.loadCircleImage
import image.loadImageWithPlaceholderRes

/**
 * The app's image loader (Glide, through the image helpers): a picture into a view with a placeholder (0 for none),
 * or a bitmap handed to a callback. With a callback, the view shows the bitmap and the callback hears of it.
 */
class ImageLoader private constructor() {

    @JvmOverloads
    fun loadImage(context: Context?, url: String?, view: ImageView?, @DrawableRes placeholder: Int, callback: callback.BitmapCallback? = null) {
        if (context == null || view == null) return
        if (callback == null) {
            view.loadImageWithPlaceholderRes(url, placeholder)
            return
        }
        loadBitmap(context, url, object : callback.BitmapCallback {
            override fun onSuccess(bitmap: Bitmap?) {
                view.setImageBitmap(bitmap)
                callback.onSuccess(bitmap)
            }

            override fun onFail() {
                if (placeholder != 0) view.setImageResource(placeholder)
                callback.onFail()
            }
        })
    }

    @JvmOverloads
    fun displayImage(context: Context?, url: String?, view: ImageView?, @DrawableRes placeholder: Int, callback: callback.BitmapCallback? = null) =
        loadImage(context, url, view, placeholder, callback)

    @JvmOverloads
    fun display(context: Context?, url: String?, view: ImageView?, @DrawableRes placeholder: Int, callback: callback.BitmapCallback? = null) =
        loadImage(context, url, view, placeholder, callback)

    fun displayWithDefault(context: Context?, url: String?, view: ImageView?, @DrawableRes placeholder: Int) =
        loadImage(context, url, view, placeholder)

    /** A picture into [view] with [progress] shown until it has come (or failed). */
    fun displayImageWithProgress(context: Context?, url: String?, view: ImageView?, @DrawableRes placeholder: Int, progress: ProgressBar?) {
        progress?.visibility = View.VISIBLE
        loadImage(context, url, view, placeholder, object : callback.BitmapCallback {
            override fun onSuccess(bitmap: Bitmap?) {
                progress?.visibility = View.GONE
            }

            override fun onFail() {
                progress?.visibility = View.GONE
            }
        })
    }

    /** A picture into [view] and, mirrored, into [mirror] (a pair standing left and right). */
    fun displayImagePair(context: Context?, url: String?, view: ImageView?, @DrawableRes placeholder: Int, mirror: ImageView?) {
        loadImage(context, url, view, placeholder, object : callback.BitmapCallback {
            override fun onSuccess(bitmap: Bitmap?) {
                if (bitmap != null) mirror?.setImageBitmap(mmc.fortunetelling.pray.qifutai.util.GongPingImageUtils.transformBitmap(bitmap, 0))
            }

            override fun onFail() {}
        })
    }

    /** The picture cut to a circle, as avatars show. */
    fun loadRoundImage(context: Context?, url: String?, view: ImageView?, @DrawableRes placeholder: Int) {
        if (context == null || view == null) return
        view.loadCircleImage(url, if (placeholder == 0) null else ContextCompat.getDrawable(context, placeholder))
    }

    fun loadBitmap(context: Context?, url: String?, callback: callback.BitmapCallback?) =
        ImageLoadUtils.loadBitmap(context, url, false, callback)

    /** loadBitmap under the name the Ziwei year's pay page calls it by. */
    fun load(context: Context?, url: String?, callback: callback.BitmapCallback?) = loadBitmap(context, url, callback)

    companion object {
        private val instance = ImageLoader()

        @JvmStatic
        fun getInstance(): ImageLoader = instance

        @JvmStatic
        fun instance(): ImageLoader = instance
    }
}
