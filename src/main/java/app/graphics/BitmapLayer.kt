/*
 * Base for bitmap layers: subclasses take a progress value in setProgress and draw in
 * renderBitmap; isVisible always returns true.
 */
package app.graphics

import android.graphics.Bitmap

abstract class BitmapLayer {

    var frameIndex = 0
    var delay = 0
    val progress = 0f
    val scale = floatArrayOf(1f, 1f)
    val offset = floatArrayOf(0f, 0f)
    val alpha = 255

    val isVisible: Boolean
        get() = true

    abstract fun setProgress(p: Float)
    abstract fun renderBitmap(): Bitmap

}
