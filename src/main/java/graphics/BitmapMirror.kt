/*
 * Flips bitmaps horizontally, whether decoded from a resource or passed in, by drawing them
 * through a matrix scaled by -1 on x into a new bitmap.
 */
package graphics

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix

object BitmapMirror {
    fun loadMirroredBitmap(res: Resources, id: Int): Bitmap {
        val src = BitmapFactory.decodeResource(res, id)
        return mirrorBitmap(src)
    }

    fun mirrorBitmap(src: Bitmap): Bitmap {
        val matrix = Matrix()
        matrix.postScale(-1f, 1f)
        return Bitmap.createBitmap(src, 0, 0, src.width, src.height, matrix, false)
    }
}
