package callback

import android.graphics.Bitmap

/** The result of a bitmap load: the bitmap, or a failure with no cause. */
interface BitmapCallback {
    fun onSuccess(bitmap: Bitmap?)

    fun onFail()
}
