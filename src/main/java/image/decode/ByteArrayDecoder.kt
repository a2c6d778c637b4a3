/*
 * Decodes the whole array, from offset zero to its size, through BitmapDecoder's shared sampling
 * steps.
 */
package image.decode

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object ByteArrayDecoder : BitmapDecoder<ByteArray>() {
    override fun decodeWith(data: ByteArray, ops: BitmapFactory.Options): Bitmap? =
        BitmapFactory.decodeByteArray(data, 0, data.size, ops)
}
