/*
 * Decodes the image at a file path string, letting decodeSampled read its bounds before sampling
 * it.
 */
package image.decode

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object FileDecoder : BitmapDecoder<String>() {
    override fun decodeWith(data: String, ops: BitmapFactory.Options): Bitmap? {
        return BitmapFactory.decodeFile(data, ops)
    }
}
