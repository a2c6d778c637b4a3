/*
 * Decodes a source of type T into a bitmap, optionally downsampled; subclasses supply only
 * decodeWith. decodeSampled may call it twice with one options object: bounds first, then the
 * sampled decode.
 */
package image.decode

import android.graphics.Bitmap
import android.graphics.BitmapFactory

abstract class BitmapDecoder<T> {

    abstract fun decodeWith(data: T, ops: BitmapFactory.Options): Bitmap?

    fun decodeSampled(data: T, reqWidth: Int, reqHeight: Int): Bitmap?{
        val options = BitmapFactory.Options().apply {
            // Sampling applies only when both requested sizes are positive; otherwise the first
            // pass is already the full decode.
            inJustDecodeBounds = reqWidth > 0 && reqHeight > 0
            inPreferredConfig = Bitmap.Config.RGB_565
        }

        // A bounds-only decode yields no bitmap, only the sizes in options
        decodeWith(data, options).run {
            return when{
                !options.inJustDecodeBounds -> this

                else ->{
                    options.run {
                        inSampleSize = BitmapSizing.calculateInSampleSize(this, reqWidth = reqWidth, reqHeight = reqHeight)
                        inJustDecodeBounds = false
                    }
                    decodeWith(data, options)
                }
            }
        }
    }
}
