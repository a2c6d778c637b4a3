package share

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.content.FileProvider
import com.velviria.almanac.util.res.BitmapHelper
import java.io.File

/** Shares through the system share sheet. */
object ShareUtils {
    /** The file provider's authority that the app's image shares name. */
    private const val AUTHORITY = "oms.mmc.almanac.gm.provider"

    /** Saves the picture in the cache and offers it to the apps that take an image; nothing when it can't be saved. */
    @JvmStatic
    fun shareBitmap(activity: Activity, bitmap: Bitmap) {
        val path = BitmapHelper.saveBitmapToCache(activity, bitmap, "share_${System.currentTimeMillis()}") ?: return
        val uri = FileProvider.getUriForFile(activity, AUTHORITY, File(path))
        val intent = Intent(Intent.ACTION_SEND).setType("image/png")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, null))
    }
}
