package image

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/** Loads url into view with its corners rounded by radius dp. */
fun loadImageRounded(view: ImageView, url: String?, radius: Int) {
    if (view.isActivityDestroyed()) return
    val px = (radius * view.resources.displayMetrics.density).toInt().coerceAtLeast(1)
    Glide.with(view).load(url).transform(RoundedCorners(px)).into(view)
}
