/*
 * Picks a power-of-two inSampleSize from bounds already read into options, returning 1 if either
 * request is not positive or the image already fits.
 */
package image.decode

import android.graphics.BitmapFactory

object BitmapSizing {
    fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val (outH, outW) = options.run { outHeight to outWidth }
        var sampleSize = 1
        if (reqHeight > 0 && reqWidth > 0 && (outH > reqHeight || outW > reqWidth)) {
            val halfH = outH / 2;
            val halfW = outW / 2;
            // For 4000 wide by 3000 high into 1000 by 750, the halves are 2000 and 1500: size 1
            // passes, size 2 passes, and size 4 fails because 1500/4 is below 750, so the result
            // is 4.
            while ((halfH / sampleSize >= reqHeight) && (halfW / sampleSize >= reqWidth)) {
                sampleSize *= 2
            }
        }
        return sampleSize
    }
}
